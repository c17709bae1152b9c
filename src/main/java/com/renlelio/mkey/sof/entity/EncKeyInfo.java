package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class EncKeyInfo implements Serializable {
    private String encKey;

    public String getEncKey() {
        return encKey;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }
}
