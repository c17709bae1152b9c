/*
 * Mutable holder for two string fields, sessionId and authType, with plain accessors; it has the
 * same shape as ResponseGetTGTMfaBean.
 */
package com.zentafen.kiamsso_sdk.bean;

public class ResponseUserActiveBean {

    private String sessionId;
    private String authType;

    public String getAuthType() {
        return authType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
