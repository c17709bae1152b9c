/*
 * Serializable result bean that adds four strings (certificate, signature data, application number
 * and business number) to the result code and description it inherits from ResultVo.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class SignResultVo extends ResultVo implements Serializable {
    private String cert;
    /**
     * Held as the exact String the setter received; no encoding or format is applied or checked
     * here.
     */
    private String signData;
    private String applicationNo;
    private String businessNo;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }
}
