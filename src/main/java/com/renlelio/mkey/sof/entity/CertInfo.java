/*
 * Collects a certificate's readable details as plain fields: dates, serial, version, signature
 * algorithm, public key, apply number, and two CertDN beans for issuer and subject. Nothing is
 * parsed or validated here, and every field is a String except the two CertDN references.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class CertInfo implements Serializable {
    private String certApplyNo;
    /**
     * Dates are Strings in whatever form the setter received, so comparing them as times needs
     * parsing first.
     */
    private String endDate;
    /**
     * issuer and subject are null until set, so calling getSubject().getCN() on a fresh instance
     * throws NullPointerException.
     */
    private CertDN issuer;
    private String publicKey;
    private String serial;
    private String startDate;
    private CertDN subject;
    /**
     * subjectCN is a separate field that is not derived from subject, so it matches subject's CN
     * only if both are set to the same value.
     */
    private String subjectCN;
    private String version;
    private String signAlg;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public CertDN getIssuer() {
        return issuer;
    }

    public void setIssuer(CertDN issuer) {
        this.issuer = issuer;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public CertDN getSubject() {
        return subject;
    }

    public void setSubject(CertDN subject) {
        this.subject = subject;
    }

    public String getSubjectCN() {
        return subjectCN;
    }

    public void setSubjectCN(String subjectCN) {
        this.subjectCN = subjectCN;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignAlg() {
        return signAlg;
    }

    public void setSignAlg(String signAlg) {
        this.signAlg = signAlg;
    }

    public String getCertApplyNo() {
        return certApplyNo;
    }

    public void setCertApplyNo(String certApplyNo) {
        this.certApplyNo = certApplyNo;
    }
}
