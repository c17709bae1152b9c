/*
 * Holds the message ID, application name and application ID. SSO_getST reads these three values
 * through the getters to request a service ticket for one application. The fields are public and
 * can be changed after construction.
 */
package com.kl.saic.sso.ssoGA;

public class AppInfoBundle {

    public String messgeID;
    public String AppName;
    public String AppID;

    public AppInfoBundle(String messgeID, String AppName, String AppID) {
        this.messgeID = messgeID;
        this.AppName = AppName;
        this.AppID = AppID;
    }

    public String getAppID() {
        return AppID;
    }

    public String getAppName() {
        return AppName;
    }

    public String getMessgeID() {
        return messgeID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public void setMessgeID(String messgeID) {
        this.messgeID = messgeID;
    }

}
