package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class Enterprise implements Serializable {
    private String entCreditCode;
    private String entName;

    public String getEntCreditCode() {
        return entCreditCode;
    }

    public void setEntCreditCode(String entCreditCode) {
        this.entCreditCode = entCreditCode;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }
}
