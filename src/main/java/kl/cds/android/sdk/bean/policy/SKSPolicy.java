package kl.cds.android.sdk.bean.policy;

/** Where the key-segment (SKS) server is. */
public class SKSPolicy {
    public String sks_ip;
    public Integer sks_port;
    public String sks_protocol;
}
