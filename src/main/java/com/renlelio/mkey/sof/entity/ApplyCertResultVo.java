/*
 * Extends ResultVo, so one object carries both the result code and text and the data an apply step
 * hands back: certificates, session key, application identity and application number.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class ApplyCertResultVo extends ResultVo implements Serializable {
    private String sessionKey;
    private String appId;
    private String appName;
    private String packageName;
    /**
     * The signing and encryption certificates are two separate Strings, and either stays null
     * unless its own setter is called.
     */
    private String signCert;
    /**
     * Matches NetResultVo's applicationNo, signCert and encCert by name and String type, so those
     * can be copied straight across.
     */
    private String applicationNo;
    private String encCert;

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getEncCert() {
        return encCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
