/*
 * Plain holder of six String fields (mobile, member name, certificate number, certificate type,
 * certificate state and protocol URL), each stored and returned unchanged by its accessor pair.
 * Unlike several neighbouring beans, it does not implement Serializable.
 */
package com.selrotra.bspaymentplaformsdk.entity;

/**
 * desc   :城市码开通查询bean
 */
public class BsOpenCityCodeBean {
    private String mobile;
    private String memberName;
    private String certNo;
    private String certType;
    private String protocolUrl;
    private String certState;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }


    public String getProtocolUrl() {
        return this.protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    /**
     * certState is a raw String; this class defines and checks no state values.
     */
    public String getCertState() {
        return this.certState;
    }

    public void setCertState(String certState) {
        this.certState = certState;
    }
}
