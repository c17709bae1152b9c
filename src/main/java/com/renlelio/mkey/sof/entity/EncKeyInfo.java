/*
 * Groups four String fields for an encrypted key: the algorithm, key type, PIN and the key itself,
 * each null until set.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class EncKeyInfo implements Serializable {
    /**
     * symAlg, pfxCertPin and encKey share names and String type with fields of NetResultVo;
     * encKeyType has no counterpart there.
     */
    private String symAlg;
    private String encKeyType;
    private String pfxCertPin;
    private String encKey;

    public String getEncKey() {
        return encKey;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public String getSymAlg() {
        return symAlg;
    }

    public void setSymAlg(String symAlg) {
        this.symAlg = symAlg;
    }

    public String getEncKeyType() {
        return encKeyType;
    }

    public void setEncKeyType(String encKeyType) {
        this.encKeyType = encKeyType;
    }

    public String getPfxCertPin() {
        return pfxCertPin;
    }

    public void setPfxCertPin(String pfxCertPin) {
        this.pfxCertPin = pfxCertPin;
    }
}
