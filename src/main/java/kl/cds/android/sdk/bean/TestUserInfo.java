package kl.cds.android.sdk.bean;

/** A test account the CDS server lists. */
public class TestUserInfo {
    public String user_code;
    public String user_phone;
}
