package kl.cds.android.sdk.bean;

public class TestUserInfo {
}
