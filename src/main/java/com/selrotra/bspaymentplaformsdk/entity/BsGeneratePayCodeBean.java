/*
 * Holds the String fields of a generated payment code: the code image and its format, expiry, bank
 * and business fields, payment code, signature and usage range. Each getter and setter pair stores
 * and returns its value unchanged, and nothing here parses or validates. Some fields are declared
 * below the accessors, which Java permits. None is transient, so every value, the signature
 * included, goes into the serialized form.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;

/**
 * 收款码bean
 */
public class BsGeneratePayCodeBean implements Serializable {

    //收款失效日期
    private String expiryTime;
    //图片格式
    private String qrcodeType;
    //收款码图片
    private String qrcode;
    //银行机构号
    private String bankId;
    //业务标识码
    private String bizCode;
    private String inStation;
    //业务消息
    private String bizMsg;
    //付款编码
    private String paymentCode;
    //服务接口URL
    private String bizUrl;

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

    /**
     * Kept as text; no date parsing happens in this class.
     */
    public String getExpiryTime() {
        return expiryTime;
    }

    public String getInStation() {
        return inStation;
    }

    public String getInTime() {
        return inTime;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPaywayType() {
        return paywayType;
    }

    /**
     * Returns the image string as received; qrcodeType describes its format, but this class does
     * not interpret it.
     */
    public String getQrcode() {
        return qrcode;
    }

    public String getQrcodeType() {
        return qrcodeType;
    }

    /**
     * Only returns the stored value; nothing here checks the signature against the other fields.
     */
    public String getSign() {
        return sign;
    }

    public String getUseLimit() {
        return useLimit;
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

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setInStation(String inStation) {
        this.inStation = inStation;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPaywayType(String paywayType) {
        this.paywayType = paywayType;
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

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    //银行名称
    private String bankTitle;
    private String inTime;
    //付款方式
    private String paywayType;
    //签名
    private String sign;
    //可使用支付方式范围
    private String useLimit;
}
