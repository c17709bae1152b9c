/*
 * Holds eight strings and a two-dimensional float array, signPointArray. It only stores and
 * returns them; nothing here computes sign from the other fields or checks timeStamp.
 */
package com.selrotra.bean;

public class ESignToThirdBean {
    private String ability;
    private String appId;
    private String index;
    private String openPage;
    private String sign;
    private float[][] signPointArray;
    private String target;
    private String timeStamp;
    private String url;

    public String getAbility() {
        return ability;
    }

    public String getAppId() {
        return appId;
    }

    public String getIndex() {
        return index;
    }

    public String getOpenPage() {
        return openPage;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller writing into its rows changes this
     * object's data; rows may be of any length.
     */
    public float[][] getSignPointArray() {
        return signPointArray;
    }

    public String getTarget() {
        return target;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getUrl() {
        return url;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
