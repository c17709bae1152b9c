/*
 * Holds a signature's pieces as Strings (the certificate, the plain data and the signature blob),
 * with an int algorithm and two int lengths.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class P7SignDataInfo implements Serializable {
    private String cert;
    private String plainData;
    private String signBlob;
    private int algorithm;
    /**
     * certLen and signBlobLen are stored apart from cert and signBlob and are never computed from
     * them, so they stay 0 until set and take whatever value the setter is given.
     */
    private int certLen;
    private int signBlobLen;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getPlainData() {
        return plainData;
    }

    public void setPlainData(String plainData) {
        this.plainData = plainData;
    }

    public String getSignBlob() {
        return signBlob;
    }

    public void setSignBlob(String signBlob) {
        this.signBlob = signBlob;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getCertLen() {
        return certLen;
    }

    public void setCertLen(int certLen) {
        this.certLen = certLen;
    }

    public int getSignBlobLen() {
        return signBlobLen;
    }

    public void setSignBlobLen(int signBlobLen) {
        this.signBlobLen = signBlobLen;
    }
}
