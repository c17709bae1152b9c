/*
 * Describes one container with plain int and String fields: key length, owning application name,
 * certificate numbers, change and presence flags, and a threshold number. Its int flags read 0
 * until set. Nothing links one field to another, so callers must keep related fields consistent
 * themselves.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class ContainerInfo implements Serializable {
    private int algkeyLen;
    /**
     * appName is a String like AppInfo.appName, so a container and an application can be related
     * by comparing the two names with equals.
     */
    private String appName;
    private String certApplyNo;
    private int certChangeFlag;
    /**
     * certNo is an int here but a String in NetResultVo, so moving a value between them needs
     * parsing or formatting.
     */
    private int certNo;
    private String containerName;
    /**
     * isCertExist, isCertImport and isDouble are ints, not booleans, so any value the setter gets
     * is stored as is, including values other than 0 and 1.
     */
    private int isCertExist;
    private int isCertImport;
    private int isDouble;
    private String thresholdNo;

    public int getAlgkeyLen() {
        return algkeyLen;
    }

    public void setAlgkeyLen(int algkeyLen) {
        this.algkeyLen = algkeyLen;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCertApplyNo() {
        return certApplyNo;
    }

    public void setCertApplyNo(String certApplyNo) {
        this.certApplyNo = certApplyNo;
    }

    public int getCertChangeFlag() {
        return certChangeFlag;
    }

    public void setCertChangeFlag(int certChangeFlag) {
        this.certChangeFlag = certChangeFlag;
    }

    public int getCertNo() {
        return certNo;
    }

    public void setCertNo(int certNo) {
        this.certNo = certNo;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public int getIsCertExist() {
        return isCertExist;
    }

    public void setIsCertExist(int isCertExist) {
        this.isCertExist = isCertExist;
    }

    public int getIsCertImport() {
        return isCertImport;
    }

    public void setIsCertImport(int isCertImport) {
        this.isCertImport = isCertImport;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }

    public String getThresholdNo() {
        return thresholdNo;
    }

    public void setThresholdNo(String thresholdNo) {
        this.thresholdNo = thresholdNo;
    }
}
