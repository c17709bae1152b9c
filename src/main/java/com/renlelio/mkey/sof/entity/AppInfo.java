/*
 * Holds one application's state as plain fields with no checks: upload and status flags,
 * PIN-related values, and the application and business identifiers. The int fields read 0 and the
 * String fields null until a setter runs, so a fresh instance cannot be told apart from one whose
 * ints were explicitly set to 0.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class AppInfo implements Serializable {
    private int appIsUpload;
    private String appName;
    private int appStatus;
    /**
     * Same name and String type as applicationNo in ApplyCertResultVo, GenCSRResultVo and
     * NetResultVo, so the value can be copied across without conversion.
     */
    private String applicationNo;
    private String businessNo;
    private String businessUserName;
    private int isPinSet;
    /**
     * The PIN is kept as a plain String and returned as is by getPin.
     */
    private String pin;
    /**
     * Both time stamps are Strings, so any comparison with the current time needs the caller to
     * parse them first.
     */
    private String pinCacheTimeST;
    private String pinLockTimeST;

    public int getAppIsUpload() {
        return appIsUpload;
    }

    public void setAppIsUpload(int appIsUpload) {
        this.appIsUpload = appIsUpload;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getBusinessUserName() {
        return businessUserName;
    }

    public void setBusinessUserName(String businessUserName) {
        this.businessUserName = businessUserName;
    }

    public int getIsPinSet() {
        return isPinSet;
    }

    public void setIsPinSet(int isPinSet) {
        this.isPinSet = isPinSet;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPinCacheTimeST() {
        return pinCacheTimeST;
    }

    public void setPinCacheTimeST(String pinCacheTimeST) {
        this.pinCacheTimeST = pinCacheTimeST;
    }

    public String getPinLockTimeST() {
        return pinLockTimeST;
    }

    public void setPinLockTimeST(String pinLockTimeST) {
        this.pinLockTimeST = pinLockTimeST;
    }
}
