/*
 * Mutable holder built on BaseRes that adds a nested DataBean and a message string; the nested
 * class carries four string fields and renders itself as JSON.
 */
package com.zentafen.kiamsso_sdk.bean;

import com.google.gson.Gson;

public class ResponseQrCodeBean extends BaseRes {

    private DataBean data;
    private String message;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * As a static nested class it needs no outer instance, so a reflective mapper can create it on
     * its own.
     */
    public static class DataBean {

        private String sysName;  /*系统名*/
        private String ssoUrl;
        private String sysUrl;  /*系统地址*/
        private String random;

        public String getRandom() {
            return random;
        }
        /*ssoUrl 鉴权服务地址*/
        public String getSsoUrl() {
            return ssoUrl;
        }

        public String getSysName() {
            return sysName;
        }

        public String getSysUrl() {
            return sysUrl;
        }

        public void setRandom(String random) {
            this.random = random;
        }

        public void setSsoUrl(String ssoUrl) {
            this.ssoUrl = ssoUrl;
        }

        public void setSysName(String sysName) {
            this.sysName = sysName;
        }

        public void setSysUrl(String sysUrl) {
            this.sysUrl = sysUrl;
        }

        /**
         * Builds a new Gson on each call; Gson skips null fields by default, so with only sysName
         * set to "a" the result is {"sysName":"a"}.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
