/*
 * Holds six strings (ability, appId, identityNumber, realName, sign, timeStamp), each with a
 * getter and setter and no checks. It shares four of these names with ESignToThirdBean but is a
 * separate class. Nothing here computes sign or validates identityNumber, so values come back
 * exactly as set.
 */
package com.selrotra.bean;

public class FaceRecognitionInfoBean {
    private String ability;
    private String appId;
    private String identityNumber;
    private String realName;
    private String sign;
    private String timeStamp;

    public String getAbility() {
        return ability;
    }

    public String getAppId() {
        return appId;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getRealName() {
        return realName;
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

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
