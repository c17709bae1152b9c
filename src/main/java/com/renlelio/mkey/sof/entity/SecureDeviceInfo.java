/*
 * Serializable bean describing a secure device: three int algorithm capability fields, a
 * manufacturer, two int buffer sizes, a serial number and a version. Each has a plain getter and
 * setter that stores or returns the value unchanged, with no checks.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class SecureDeviceInfo implements Serializable {
    /**
     * Int fields read as 0 until set, so a stored 0 and an unset field look the same to callers.
     */
    private int algAsymCap;
    private int algHashCap;
    private int algSymCap;
    /**
     * The getter and setter keep this spelling, so bean mappers see the property as manuFacturer.
     */
    private String manuFacturer;
    /**
     * The two buffer sizes are stored independently; nothing here relates them to each other or
     * rejects zero or negative values.
     */
    private int maxBufferSize1;
    private int maxBufferSize2;
    private String serialNumber;
    private String version;

    public int getAlgAsymCap() {
        return algAsymCap;
    }

    public void setAlgAsymCap(int algAsymCap) {
        this.algAsymCap = algAsymCap;
    }

    public int getAlgHashCap() {
        return algHashCap;
    }

    public void setAlgHashCap(int algHashCap) {
        this.algHashCap = algHashCap;
    }

    public int getAlgSymCap() {
        return algSymCap;
    }

    public void setAlgSymCap(int algSymCap) {
        this.algSymCap = algSymCap;
    }

    public String getManuFacturer() {
        return manuFacturer;
    }

    public void setManuFacturer(String manuFacturer) {
        this.manuFacturer = manuFacturer;
    }

    public int getMaxBufferSize1() {
        return maxBufferSize1;
    }

    public void setMaxBufferSize1(int maxBufferSize1) {
        this.maxBufferSize1 = maxBufferSize1;
    }

    public int getMaxBufferSize2() {
        return maxBufferSize2;
    }

    public void setMaxBufferSize2(int maxBufferSize2) {
        this.maxBufferSize2 = maxBufferSize2;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
