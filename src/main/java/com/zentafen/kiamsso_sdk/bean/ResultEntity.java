/*
 * A generic reply bean: the code comes from BaseRes, the message and payload are declared here,
 * and T fixes the payload's type at each use.
 */
package com.zentafen.kiamsso_sdk.bean;

/** The SSO service's reply envelope: {"code", "message", "data"}. */
public class ResultEntity<T> extends BaseRes {
    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
