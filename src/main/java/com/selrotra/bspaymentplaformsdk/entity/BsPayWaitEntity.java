/*
 * Holds eleven String fields: title, description, button value, picture, amount, in and out
 * stations and times, total time and a message. Each is read and written through a plain accessor
 * pair. The class is not Serializable and does no parsing, so amounts and times stay exactly as
 * given.
 */
package com.selrotra.bspaymentplaformsdk.entity;

public class BsPayWaitEntity {

    private String title;
    private String desc;
    /**
     * Exposed as getButtonValue and setButtonValue, so the accessor property name differs from
     * this field name. Tools that map by field see btnValue, while those that map by accessor see
     * buttonValue.
     */
    private String btnValue;
    private String pic;
    private String amt;
    private String inStation;
    private String inTime;
    private String outStation;
    private String outTime;
    private String totalTime;
    private String msg;

    public String getAmt() {
        return this.amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonValue() {
        return this.btnValue;
    }

    public void setButtonValue(String buttonValue) {
        this.btnValue = buttonValue;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getInStation() {
        return this.inStation;
    }

    public void setInStation(String inStation) {
        this.inStation = inStation;
    }

    public String getInTime() {
        return this.inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutStation() {
        return this.outStation;
    }

    public void setOutStation(String outStation) {
        this.outStation = outStation;
    }

    public String getOutTime() {
        return this.outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    /**
     * Stored on its own; nothing here derives it from inTime and outTime or checks that the three
     * agree.
     */
    public String getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

}
