/*
 * Serializable bean of twelve String fields, among them userName, cardNo, mobile, email and
 * address, plus an int cardType. Each is reachable through a getter and setter that store or
 * return the value as given.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class User implements Serializable {
    private String unit;
    private String org;
    private String city;
    private String province;
    private String country;
    private String mobile;
    private String email;
    /**
     * A free String rather than a fixed set of values; any text, null included, is accepted.
     */
    private String gender;
    private String zipcode;
    private String address;
    private String cardNo;
    /**
     * The only primitive field: it reads as 0 until set, and no range of allowed values is
     * enforced here.
     */
    private int cardType;
    private String userName;

    /**
     * Accessors follow a different order from the fields. None of them trims, validates or rejects
     * null, so checking the formats of mobile, email or zipcode is left to callers.
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
