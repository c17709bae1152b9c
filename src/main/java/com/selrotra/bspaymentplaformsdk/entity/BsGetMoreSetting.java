/*
 * Holds one settings menu entry as Strings: code, link, icon, name, display flag and amount, each
 * set and read unchanged through its accessor pair. The class is Serializable, and every field
 * goes into the serialized form.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;

/**
 * 获取全部设置接口响应参数bean
 */
public class BsGetMoreSetting implements Serializable{

    public String getBizUrl() {
        return bizUrl;
    }

    /**
     * The amount is text here, so any numeric use needs parsing that copes with null or
     * non-numeric values.
     */
    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public String getUcode() {
        return ucode;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    //业务代码
    private String ucode;
    //链接
    private String bizUrl;
    //图标
    private String pic;
    //菜单名称
    private String name;
    //展示标记
    private String showFlag;
    //金额
    private String money;
}
