/*
 * Holds the fields of a QR-code result as a plain, non-serializable bean: nine Strings and one
 * int, each set and returned directly without checks.
 */
package com.selrotra.bspaymentplaformsdk.entity;

public class BsUnipayCodeBean {

    private String bankId;
    private String bankTitle;
    private String bizCode;
    private String bizMsg;
    private String bizUrl;
    /**
     * expiryTime is the only primitive field, so it reads 0 when never set rather than null.
     * Callers cannot tell an unset value from an explicit zero, and this class fixes no unit for
     * it.
     */
    private int expiryTime;
    private String paymentCode;
    private String qrcode;
    private String qrcodeType;
    /**
     * sign is stored exactly as set; this class neither computes nor checks it, so it carries no
     * verification of its own.
     */
    private String sign;

    public String getBankId() {
        return bankId;
    }

    public String getBankTitle() {
        return bankTitle;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public int getExpiryTime() {
        return expiryTime;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getQrcodeType() {
        return qrcodeType;
    }

    public String getSign() {
        return sign;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankTitle(String bankTitle) {
        this.bankTitle = bankTitle;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setExpiryTime(int expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setQrcodeType(String qrcodeType) {
        this.qrcodeType = qrcodeType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
