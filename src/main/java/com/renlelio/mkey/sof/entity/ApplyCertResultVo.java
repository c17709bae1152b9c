package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class ApplyCertResultVo extends ResultVo implements Serializable {
    private String signCert;
    private String applicationNo;
    private String encCert;

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getEncCert() {
        return encCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }
}
