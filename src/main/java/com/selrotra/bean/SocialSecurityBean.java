/*
 * Holds two String values, data and totalAmount; totalAmount stays a String, so callers parse it
 * themselves before any arithmetic.
 */
package com.selrotra.bean;

public class SocialSecurityBean {

    private String data;
    private String totalAmount;

    public String getData() {
        return data;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
