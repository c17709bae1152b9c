/*
 * Carries thirty text fields as a mutable, serializable bean, covering amt and discountAmt, button
 * texts, in and out station and time pairs, merchant display data and identifiers. Each field has
 * one getter and one setter that pass the value through unchanged. The bean does no validation,
 * defaulting or parsing, so every unset field reads as null. All fields are Strings and none is
 * transient, so serializing an instance writes every value, tmpToken and orderPayKey included.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * identifier, and instances serialized earlier will fail to deserialize.
 */
public class BsWaitPayCodeBean implements Serializable {
    /**
     * amt and discountAmt are both Strings that the bean never relates, so any arithmetic between
     * them needs parsing by the reader.
     */
    private String amt;
    /**
     * bizLeftBtn, bizRightBtn, btn and btnValue are independent Strings, and the bean enforces no
     * relation among them.
     */
    private String bizLeftBtn;
    private String bizMsg;
    private String bizRightBtn;
    private String bizUrl;
    private String btn;
    private String btnValue;
    /**
     * cacheId is held as plain text, and the bean does no lookup with it.
     */
    private String cacheId;
    private String desc;
    private String discountAmt;
    private String failMsg;
    /**
     * inStation/inTime and outStation/outTime form pairs that the bean stores independently;
     * nothing checks that both halves are present or that the out time follows the in time.
     */
    private String inStation;
    private String inTime;
    private String merchantIcon;
    private String merchantName;
    private String msg;
    private String orderPayKey;
    private String outStation;
    private String outTime;
    private String paywayId;
    private String qrcodeType;
    /**
     * rstCode and failMsg are separate fields; setting one does not change the other.
     */
    private String rstCode;
    private String showAccountNo;
    private String sucPic;
    private String title;
    /**
     * tmpToken has no expiry or clearing logic here; it stays set until setTmpToken overwrites it.
     */
    private String tmpToken;
    /**
     * totalTime is stored as given rather than derived from inTime and outTime, so it can disagree
     * with them when they are set separately.
     */
    private String totalTime;
    private String tradeNo;
    private String tripNo;
    private String tripTypePic;

    public String getAmt() {
        return amt;
    }

    public String getBizLeftBtn() {
        return bizLeftBtn;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getBizRightBtn() {
        return bizRightBtn;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public String getBtn() {
        return btn;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public String getCacheId() {
        return cacheId;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public String getInStation() {
        return inStation;
    }

    public String getInTime() {
        return inTime;
    }

    public String getMerchantIcon() {
        return merchantIcon;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderPayKey() {
        return orderPayKey;
    }

    public String getOutStation() {
        return outStation;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getPaywayId() {
        return paywayId;
    }

    public String getQrcodeType() {
        return qrcodeType;
    }

    public String getRstCode() {
        return rstCode;
    }

    public String getShowAccountNo() {
        return showAccountNo;
    }

    public String getSucPic() {
        return sucPic;
    }

    public String getTitle() {
        return title;
    }

    public String getTmpToken() {
        return tmpToken;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTripNo() {
        return tripNo;
    }

    public String getTripTypePic() {
        return tripTypePic;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBizLeftBtn(String bizLeftBtn) {
        this.bizLeftBtn = bizLeftBtn;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public void setBizRightBtn(String bizRightBtn) {
        this.bizRightBtn = bizRightBtn;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setBtnValue(String btnValue) {
        this.btnValue = btnValue;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public void setInStation(String inStation) {
        this.inStation = inStation;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setMerchantIcon(String merchantIcon) {
        this.merchantIcon = merchantIcon;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderPayKey(String orderPayKey) {
        this.orderPayKey = orderPayKey;
    }

    public void setOutStation(String outStation) {
        this.outStation = outStation;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setPaywayId(String paywayId) {
        this.paywayId = paywayId;
    }

    public void setQrcodeType(String qrcodeType) {
        this.qrcodeType = qrcodeType;
    }

    public void setRstCode(String rstCode) {
        this.rstCode = rstCode;
    }

    public void setShowAccountNo(String showAccountNo) {
        this.showAccountNo = showAccountNo;
    }

    public void setSucPic(String sucPic) {
        this.sucPic = sucPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmpToken(String tmpToken) {
        this.tmpToken = tmpToken;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public void setTripTypePic(String tripTypePic) {
        this.tripTypePic = tripTypePic;
    }
}
