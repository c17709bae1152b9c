package com.kl.saic.Exception;

/** A step of an SMF/SSO flow failed; the message says which and why. */
public class SmfSdkException extends Exception {
    public SmfSdkException(String message) {
        super(message);
    }
}
