package kl.cds.android.sdk.impl.deviceStub;

public class DevStub {
}
