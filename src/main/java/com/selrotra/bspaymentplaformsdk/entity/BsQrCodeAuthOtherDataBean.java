/*
 * Holds four text values (bizMsg, btnValue, pic, title) as a plain bean with direct getters and
 * setters; unlike BsQrCodeAuthBean, it does not implement Serializable, and neither class refers
 * to the other.
 */
package com.selrotra.bspaymentplaformsdk.entity;

public class BsQrCodeAuthOtherDataBean {
    private String bizMsg;
    private String btnValue;
    private String pic;
    private String title;

    public String getBizMsg() {
        return bizMsg;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public String getPic() {
        return pic;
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

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
