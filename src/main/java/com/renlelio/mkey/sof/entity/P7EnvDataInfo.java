/*
 * Holds the pieces of an enveloped message as raw byte arrays, each with its own int length, plus
 * asymmetric and symmetric algorithm ints whose values are not defined here.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class P7EnvDataInfo implements Serializable {
    private int asyAlgorithm;
    /**
     * Lengths are separate fields and are not taken from the arrays, so a caller must set
     * cipherDataLen, keyCipherDataLen and certLen to match the bytes in use. A fresh instance has
     * null arrays and 0 lengths.
     */
    private byte[] cipherData;
    private int cipherDataLen;
    private byte[] keyCipherData;
    private int keyCipherDataLen;
    private int symAlgorithm;
    private byte[] cert;
    private int certLen;

    public int getAsyAlgorithm() {
        return asyAlgorithm;
    }

    public void setAsyAlgorithm(int asyAlgorithm) {
        this.asyAlgorithm = asyAlgorithm;
    }

    public byte[] getCipherData() {
        return cipherData;
    }

    /**
     * Setters keep the caller's array reference, so changing that array afterwards changes what
     * getCipherData returns.
     */
    public void setCipherData(byte[] cipherData) {
        this.cipherData = cipherData;
    }

    public int getCipherDataLen() {
        return cipherDataLen;
    }

    public void setCipherDataLen(int cipherDataLen) {
        this.cipherDataLen = cipherDataLen;
    }

    public byte[] getKeyCipherData() {
        return keyCipherData;
    }

    public void setKeyCipherData(byte[] keyCipherData) {
        this.keyCipherData = keyCipherData;
    }

    public int getKeyCipherDataLen() {
        return keyCipherDataLen;
    }

    public void setKeyCipherDataLen(int keyCipherDataLen) {
        this.keyCipherDataLen = keyCipherDataLen;
    }

    public int getSymAlgorithm() {
        return symAlgorithm;
    }

    public void setSymAlgorithm(int symAlgorithm) {
        this.symAlgorithm = symAlgorithm;
    }

    public byte[] getCert() {
        return cert;
    }

    public void setCert(byte[] cert) {
        this.cert = cert;
    }

    public int getCertLen() {
        return certLen;
    }

    public void setCertLen(int certLen) {
        this.certLen = certLen;
    }
}
