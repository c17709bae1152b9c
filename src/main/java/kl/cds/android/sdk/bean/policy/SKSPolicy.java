package kl.cds.android.sdk.bean.policy;

public class SKSPolicy {
}
