/*
 * Holds eight text fields of a payment-code hint result as a plain mutable bean, filled through
 * the setters and read through the getters with no validation or conversion.
 */
package com.selrotra.bspaymentplaformsdk.entity;

/**
 * Unlike several sibling beans, it does not implement Serializable, so an instance cannot be
 * written to a Java object stream.
 */
public class BsPaymentCodeHintEntity {


    /**
     * amt is kept as a String, so any parsing or arithmetic on it happens in the code that reads
     * it.
     */
    private String amt;
    private String bizMsg;
    private String bizUrl;
    private String btnValue;
    private String merchantIcon;
    private String merchantName;
    private String rstCode;
    private String tradeNo;
    public String getAmt() {
        return amt;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public String getMerchantIcon() {
        return merchantIcon;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getRstCode() {
        return rstCode;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setBtnValue(String btnValue) {
        this.btnValue = btnValue;
    }

    public void setMerchantIcon(String merchantIcon) {
        this.merchantIcon = merchantIcon;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setRstCode(String rstCode) {
        this.rstCode = rstCode;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
