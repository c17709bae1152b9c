/*
 * Holds six String name fields, each null until set; CertInfo uses one instance for the issuer and
 * one for the subject.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class CertDN implements Serializable {
    private String CN;
    private String email;
    private String l;
    private String OU;
    private String org;
    private String s;

    public String getCN() {
        return CN;
    }

    public void setCN(String CN) {
        this.CN = CN;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getOU() {
        return OU;
    }

    public void setOU(String OU) {
        this.OU = OU;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    /**
     * setCommonName and getCommonName write and read the same CN field as setCN and getCN, so the
     * two pairs are interchangeable and a value set through one shows through the other.
     */
    public void setCommonName(String commonName) {
        this.CN = commonName;
    }

    public String getCommonName() {
        return CN;
    }
}
