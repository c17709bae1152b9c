// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STException extends Exception {
    public final int code;

    public STException(int code, String message) {
        super(message);
        this.code = code;
    }
}
