package com.kl.saic.bean;

/** One entry of the SSO server's status-code table: code and the advice text for it. */
public class SSOStatusCodeBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
