// Stand-in for the SenseTime ssidmobile liveness SDK API (invalid configuration).
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STException extends Exception {
    public STException(String message) {
        super(message);
    }
}
