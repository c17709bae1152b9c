/*
 * Stores five text fields that are set and read directly, with no conversion or validation, and it
 * is not serializable.
 */
package com.selrotra.bspaymentplaformsdk.entity;

//    查询钱包余额返回实体
public class BsQueryWalletBlanceBean {
    /**
     * balance is a String, so it keeps whatever text was set, formatting included, and any numeric
     * use requires parsing by the caller.
     */
    private String balance;
    private String titleNote;
    private String url;
    /**
     * urlFlag is text rather than a boolean, so the code that reads it decides what its values
     * mean.
     */
    private String urlFlag;
    private String walletNote;

    public String getBalance() {
        return balance;
    }

    public String getTitleNote() {
        return titleNote;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlFlag() {
        return urlFlag;
    }

    public String getWalletNote() {
        return walletNote;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTitleNote(String titleNote) {
        this.titleNote = titleNote;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlFlag(String urlFlag) {
        this.urlFlag = urlFlag;
    }

    public void setWalletNote(String walletNote) {
        this.walletNote = walletNote;
    }
}
