/*
 * Holds twenty text fields of a QR-code authorization result as a mutable, serializable bean.
 * Every field is a String that its accessors set and read directly, with no parsing or checks, so
 * unset values read as null. The only accessor whose name differs from its field is the
 * locationConfig pair, which reaches gpsMode.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form is tied to an identifier computed from
 * the current class shape.
 */
public class BsQrCodeAuthBean implements Serializable {
    private String bizCode;
    private String bizMsg;
    private String bizType;
    private String bizUrl;
    private String gpsMode; // exposed through getLocationConfig / setLocationConfig
    private String inStation;
    /**
     * inTime is text, not a date or number type, so any ordering or arithmetic on it needs parsing
     * by the reader.
     */
    private String inTime;
    private String offerInstructions;
    /**
     * Kept as a raw String; this class neither parses nor structures its contents.
     */
    private String otherData;
    private String paymentCode;
    private String paywayId;
    private String paywayName;
    private String paywayType;
    private String platform;
    private String qrcode;
    private String qrcodeinstructionsUrl;
    private String serviceMode;
    private String titleNote;
    /**
     * Like every field, it is written when the object is serialized, because none is marked
     * transient.
     */
    private String token;
    /**
     * Stored as a String like the rest, so a numeric comparison on it needs parsing first.
     */
    private String useLimit;

    public String getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public String getInStation() {
        return inStation;
    }

    public String getInTime() {
        return inTime;
    }

    /**
     * A tool that derives property names from accessors sees this value as locationConfig, while
     * one that reads fields sees gpsMode, so the two styles use different keys for the same value.
     */
    public String getLocationConfig() {
        return gpsMode;
    }

    public String getOfferInstructions() {
        return offerInstructions;
    }

    public String getOtherData() {
        return otherData;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPaywayId() {
        return paywayId;
    }

    public String getPaywayName() {
        return paywayName;
    }

    public String getPaywayType() {
        return paywayType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getQrcodeinstructionsUrl() {
        return qrcodeinstructionsUrl;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public String getTitleNote() {
        return titleNote;
    }

    public String getToken() {
        return token;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setInStation(String inStation) {
        this.inStation = inStation;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setLocationConfig(String gpsMode) {
        this.gpsMode = gpsMode;
    }

    public void setOfferInstructions(String offerInstructions) {
        this.offerInstructions = offerInstructions;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPaywayId(String paywayId) {
        this.paywayId = paywayId;
    }

    public void setPaywayName(String paywayName) {
        this.paywayName = paywayName;
    }

    public void setPaywayType(String paywayType) {
        this.paywayType = paywayType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setQrcodeinstructionsUrl(String qrcodeinstructionsUrl) {
        this.qrcodeinstructionsUrl = qrcodeinstructionsUrl;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public void setTitleNote(String titleNote) {
        this.titleNote = titleNote;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }
}
