/*
 * Extends ResultVo with the generated CSR and its application number as Strings, both null until
 * set, alongside the result code and text.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class GenCSRResultVo extends ResultVo implements Serializable {
    private String csr;
    private String applicationNo;

    public String getCsr() {
        return csr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }
}
