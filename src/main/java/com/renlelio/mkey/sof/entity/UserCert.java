/*
 * Serializable bean grouping a list of CertInfo entries with a business number and a business user
 * name.
 */
package com.renlelio.mkey.sof.entity;

import java.util.List;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class UserCert implements Serializable {
    private List<CertInfo> certList;
    private String businessNO;
    private String businessUserName;

    public List<CertInfo> getCertList() {
        return certList;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getCertList. Serialising this bean also needs that list and its elements to be
     * serialisable.
     */
    public void setCertList(List<CertInfo> certList) {
        this.certList = certList;
    }

    public String getBusinessNO() {
        return businessNO;
    }

    public void setBusinessNO(String businessNO) {
        this.businessNO = businessNO;
    }

    public String getBusinessUserName() {
        return businessUserName;
    }

    public void setBusinessUserName(String businessUserName) {
        this.businessUserName = businessUserName;
    }
}
