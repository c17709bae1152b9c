// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STResultImage {
    public final byte[] jpeg;
    public final String sign;

    public STResultImage(byte[] jpeg, String sign) {
        this.jpeg = jpeg;
        this.sign = sign;
    }
}
