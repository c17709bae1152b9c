/*
 * Adds one string data field to the result code inherited from BaseRes.
 */
package com.zentafen.kiamsso_sdk.bean;

public class ResponseSTBean extends BaseRes {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
