/*
 * Checked exception for SSO API failures that carries an optional error code and message; only the
 * code-and-message and code-and-Throwable constructors fill them, and the others leave both null.
 */
package com.zentafen.kiamsso_sdk.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SSOApiException extends Exception {
    private String mCode;
    private String mMessage;

    public SSOApiException(String detailMessage) {
        super(detailMessage);
    }

    public SSOApiException(String code, String msg) {
        super(msg);
        mCode = code;
        mMessage = msg;
    }

    public SSOApiException(String code, Throwable throwable) {
        super(throwable);
        // The stored message is the cause's full stack trace, not its getMessage text.
        String message = getStringFromThrow(throwable);
        mCode = code;
        mMessage = message;
    }

    public SSOApiException(Throwable throwable) {
        super(throwable);
    }

    public SSOApiException() {
        super();
    }

    private String getStringFromThrow(Throwable throwable) {
        // A null cause gives a fixed placeholder text instead of a NullPointerException.
        if (null == throwable) return "空 Throwable";

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        String sStackTrace = sw.toString();

        // The trace is wrapped in CRLF line breaks at both ends.
        return "\r\n" + sStackTrace + "\r\n";
    }

    public String getmCode() {
        return mCode;
    }

    public String getmMessage() {
        return mMessage;
    }
}
