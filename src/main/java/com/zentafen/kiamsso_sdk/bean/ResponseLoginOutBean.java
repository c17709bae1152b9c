/*
 * Adds a text message to the result code inherited from BaseRes.
 */
package com.zentafen.kiamsso_sdk.bean;

public class ResponseLoginOutBean extends BaseRes {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
