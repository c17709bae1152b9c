/*
 * Holds four Strings (business code, message, service URL and extra data) behind plain getters and
 * setters; it does not implement Serializable.
 */
package com.selrotra.bspaymentplaformsdk.entity;

public class BsLibraryGrantBean {

    //业务标识码
    private String bizCode;
    //业务消息
    private String bizMsg;
    //服务接口URL
    private String bizUrl;
    //其他信息
    private String otherData;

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
     * otherData is an opaque String; no structure is parsed from it here.
     */
    public String getOtherData() {
        return otherData;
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

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }
}
