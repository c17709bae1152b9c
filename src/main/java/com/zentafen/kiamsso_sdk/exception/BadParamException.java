/*
 * An SSOApiException whose message always reports an empty parameter.
 */
package com.zentafen.kiamsso_sdk.exception;

public class BadParamException extends SSOApiException {
    public BadParamException() {
        super("参数为空");
    }
}
