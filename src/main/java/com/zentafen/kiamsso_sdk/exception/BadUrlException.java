/*
 * An SSOApiException whose message always reports a malformed address.
 */
package com.zentafen.kiamsso_sdk.exception;

public class BadUrlException extends SSOApiException {
    public BadUrlException() {
        super("地址格式错误");
    }
}
