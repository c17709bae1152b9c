/*
 * Plain mutable holder: each setter stores its argument as given and each getter returns it, with
 * no checks and no Serializable support.
 */
package com.selrotra.bspaymentplaformsdk.entity;

/**
 * 添加支付方式接口传入参数bean
 */
public class BsAddPayWayBean {

    //户名
    private String name;
    //账号
    private String showAccountNo;
    //账号模式
    private String paywayMode;
    private String paywayType;
    //总笔数
    private int totalNum;

    public String getName() {
        return name;
    }

    public String getPaywayMode() {
        return paywayMode;
    }

    public String getPaywayType() {
        return paywayType;
    }

    public String getShowAccountNo() {
        return showAccountNo;
    }

    /**
     * Returns zero until set, since int fields default to 0, while the String fields start as
     * null.
     */
    public int getTotalNum() {
        return totalNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaywayMode(String paywayMode) {
        this.paywayMode = paywayMode;
    }

    public void setPaywayType(String paywayType) {
        this.paywayType = paywayType;
    }

    public void setShowAccountNo(String showAccountNo) {
        this.showAccountNo = showAccountNo;
    }

    /**
     * Accepts any int, negative values included.
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
