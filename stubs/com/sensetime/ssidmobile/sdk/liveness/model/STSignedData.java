// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STSignedData {
    public final byte[] data;
    public final String sign;

    public STSignedData(byte[] data, String sign) {
        this.data = data;
        this.sign = sign;
    }
}
