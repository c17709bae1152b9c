// Stand-in for the SenseTime ssidmobile liveness SDK API (result code and message).
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STResult {
    public int code;
    public String message;

    public STResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
