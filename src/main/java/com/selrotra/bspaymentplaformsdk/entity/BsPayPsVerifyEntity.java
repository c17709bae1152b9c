/*
 * Serializable holder for five Strings (a signature, payment password, lock state, title and
 * certificate number), each stored and returned unchanged by its accessor pair.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;

/**
 * desc   :城市码密码校验bean
 */
public class BsPayPsVerifyEntity implements Serializable {

    private String sign;
    private String payPwd;
    private String lockState;
    private String title;
    private String certNo;

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * No field is transient, so payPwd goes into the serialized form along with the rest.
     */
    public String getPayPwd() {
        return this.payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    /**
     * lockState is kept as text; this class defines no lock values.
     */
    public String getLockState() {
        return this.lockState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCertNo() {
        return this.certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
