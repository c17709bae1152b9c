/*
 * Carries three text values of a push result as a serializable bean; each stays null until its
 * setter is called and is returned unchanged by its getter.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;

public class BsPushResultBean implements Serializable {


    private String bizMsg;

    private String btnValue;

    private String title;

    public String getBizMsg() {
        return bizMsg;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public String getTitle() {
        return title;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public void setBtnValue(String btnValue) {
        this.btnValue = btnValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
