/*
 * Carries an integer code plus string content; unlike the other response beans, it declares its
 * own code instead of extending BaseRes.
 */
package com.zentafen.kiamsso_sdk.bean;

public class ResponseBase {
    private int code;
    private String content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
