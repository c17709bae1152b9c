/*
 * Holds an integer result code, which several response beans extend to inherit.
 */
package com.zentafen.kiamsso_sdk.bean;

public class BaseRes {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
