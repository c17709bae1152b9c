/*
 * Holds a key's identifier with its upload and status values as ints, which read 0 until set.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class MKeyInfo implements Serializable {
    private int isUpload;
    private String mKeyId;
    /**
     * mKeyStatus is an int while NetResultVo.mkeyState is a String, so moving a value across needs
     * conversion.
     */
    private int mKeyStatus;

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getmKeyId() {
        return mKeyId;
    }

    public void setmKeyId(String mKeyId) {
        this.mKeyId = mKeyId;
    }

    public int getmKeyStatus() {
        return mKeyStatus;
    }

    public void setmKeyStatus(int mKeyStatus) {
        this.mKeyStatus = mKeyStatus;
    }
}
