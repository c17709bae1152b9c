package kl.cds.android.sdk.bean;

/** PINs for registering a certificate device. */
public class PinParams {
    public String soPin;
    public String userPin;
    public String devicePin;
}
