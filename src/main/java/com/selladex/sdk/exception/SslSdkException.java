/*
 * A checked exception that carries a message and, optionally, the underlying cause.
 */
package com.selladex.sdk.exception;

public class SslSdkException extends Exception {
    public SslSdkException(String message) {
        super(message);
    }

    public SslSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
