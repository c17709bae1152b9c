/*
 * Plain holder for five String values (developerId, appId, sign, timeStamp and ability), each set
 * and read as given, with nothing computed or checked between them.
 */
package com.selrotra.bean;

public class OpenDoInvokeBean {

    private String developerId;
    private String appId;
    private String sign;
    /**
     * Kept as a String rather than a number, so no parsing or range check happens here and any
     * string, including null, is stored.
     */
    private String timeStamp;
    private String ability;

    public String getAbility() {
        return ability;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
