/*
 * Carries one response as flat fields: result code and text, application and certificate numbers,
 * certificates, key material, a check mark, state values, and nested Enterprise and User beans.
 * Unlike the SDK's other results, it does not extend ResultVo, so it cannot be passed to
 * ErrorVO.of, and its code is a String rather than an int. Every field starts null and is stored
 * exactly as the setter receives it.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class NetResultVo implements Serializable {
    private String applicationNo;
    private String applicationState;
    /**
     * certNo is a String here but an int in ContainerInfo.
     */
    private String certNo;
    /**
     * checkMark is a String like ParamConstant.ADOPT, so compare them with equals, since == on
     * Strings tests identity, not content.
     */
    private String checkMark;
    private String encCert;
    /**
     * enterprise and user are nested beans, null until set, so calling
     * getEnterprise().getEntName() on a response without one throws NullPointerException.
     */
    private Enterprise enterprise;
    /**
     * mkeyState and applicationState are Strings, while MKeyInfo.mKeyStatus is an int, so copying
     * between them needs conversion.
     */
    private String mkeyState;
    private String p1;
    private String pubKeyBlobType;
    private String r;
    /**
     * resultCode is a String here, so passing it to ResultVo.setResultCode needs parsing.
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String resultCode;
    private String resultDesc;
    private String s2;
    private String s3;
    /**
     * signCert and encCert are separate Strings, and each stays null unless its own setter is
     * called.
     */
    private String signCert;
    private String sm4DigitalEnvelope;
    private String t2;
    private User user;
    /**
     * currentTime is a String, so using it as a time needs parsing by the caller.
     */
    private String currentTime;
    private String ecsn;
    /**
     * symAlg, encKey and pfxCertPin can be copied into an EncKeyInfo field by field without
     * conversion.
     */
    private String encKey;
    private String padding;
    private String parameter;
    private String pfxCertPin;
    private String protectedType;
    private String scsn;
    private String symAlg;

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getApplicationState() {
        return applicationState;
    }

    public void setApplicationState(String applicationState) {
        this.applicationState = applicationState;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCheckMark() {
        return checkMark;
    }

    public void setCheckMark(String checkMark) {
        this.checkMark = checkMark;
    }

    public String getEncCert() {
        return encCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public Enterprise getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Enterprise enterprise) {
        this.enterprise = enterprise;
    }

    public String getMkeyState() {
        return mkeyState;
    }

    public void setMkeyState(String mkeyState) {
        this.mkeyState = mkeyState;
    }

    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getPubKeyBlobType() {
        return pubKeyBlobType;
    }

    public void setPubKeyBlobType(String pubKeyBlobType) {
        this.pubKeyBlobType = pubKeyBlobType;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getSm4DigitalEnvelope() {
        return sm4DigitalEnvelope;
    }

    public void setSm4DigitalEnvelope(String sm4DigitalEnvelope) {
        this.sm4DigitalEnvelope = sm4DigitalEnvelope;
    }

    public String getT2() {
        return t2;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEcsn() {
        return ecsn;
    }

    public void setEcsn(String ecsn) {
        this.ecsn = ecsn;
    }

    public String getEncKey() {
        return encKey;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public String getPadding() {
        return padding;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getPfxCertPin() {
        return pfxCertPin;
    }

    public void setPfxCertPin(String pfxCertPin) {
        this.pfxCertPin = pfxCertPin;
    }

    public String getProtectedType() {
        return protectedType;
    }

    public void setProtectedType(String protectedType) {
        this.protectedType = protectedType;
    }

    public String getScsn() {
        return scsn;
    }

    public void setScsn(String scsn) {
        this.scsn = scsn;
    }

    public String getSymAlg() {
        return symAlg;
    }

    public void setSymAlg(String symAlg) {
        this.symAlg = symAlg;
    }
}
