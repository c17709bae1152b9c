/*
 * Holds block cipher settings: an IV byte array with its own length, a feedback bit length and a
 * padding type, all ints except the IV.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class SecureBlockCipherParam implements Serializable {
    private int feedBitLen;
    /**
     * setIv keeps the caller's array reference, and ivLen is not derived from it, so both must be
     * set to agree.
     */
    private byte[] iv;
    private int ivLen;
    private int paddingType;

    public int getFeedBitLen() {
        return feedBitLen;
    }

    public void setFeedBitLen(int feedBitLen) {
        this.feedBitLen = feedBitLen;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public int getIvLen() {
        return ivLen;
    }

    public void setIvLen(int ivLen) {
        this.ivLen = ivLen;
    }

    public int getPaddingType() {
        return paddingType;
    }

    public void setPaddingType(int paddingType) {
        this.paddingType = paddingType;
    }
}
