/*
 * Serializable pair of strings, auth and phone, with getters and setters that store values as
 * given; both stay null until set.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class WhiteListInfo implements Serializable {
    private String auth;
    private String phone;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
