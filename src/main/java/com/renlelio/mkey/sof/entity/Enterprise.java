/*
 * Holds an enterprise's name, credit code and location as five Strings, each null until set;
 * NetResultVo carries one as its enterprise field.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class Enterprise implements Serializable {
    private String city;
    private String province;
    private String country;
    /**
     * No format or length check is made on the credit code or the name, so any String, including
     * an empty one, is stored as given.
     */
    private String entCreditCode;
    private String entName;

    public String getEntCreditCode() {
        return entCreditCode;
    }

    public void setEntCreditCode(String entCreditCode) {
        this.entCreditCode = entCreditCode;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
