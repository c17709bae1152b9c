/*
 * A serializable holder for the certificate type, certificate device and JDevice that the SDK
 * operations pass around. certType and certDevice must be non-null before toString is called,
 * because it calls their toString directly; jDevice is concatenated, so a null prints as "null".
 */
package com.kl.saic.bean;

import java.io.Serializable;

import kl.cds.android.sdk.bean.policy.CertTypePolicy.CertType;
import kl.certdevice.JDevice;

public class SMFCtx implements Serializable {

    public CertType certType;
    public CertDevice certDevice;
    public JDevice jDevice;

    @Override
    public String toString() {
        return "SMFCtx{" +
                "\ncertType=\n" + certType.toString() +
                ", \ncertDevice=\n" + certDevice.toString() +
                ", \njDevice=\n" + jDevice +
                '}';
    }
}
