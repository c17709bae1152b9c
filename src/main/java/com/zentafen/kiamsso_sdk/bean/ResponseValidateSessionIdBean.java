/*
 * Mutable holder for a user record and a list of strings, each with plain accessors. The nested
 * UserInfoBean keeps eleven string fields in two naming styles, camel case and upper snake case,
 * and none of them is derived from another.
 */
package com.zentafen.kiamsso_sdk.bean;

import java.util.List;

public class ResponseValidateSessionIdBean {

    private UserInfoBean userInfo;
    /**
     * The list is stored and returned by reference, not copied, so the caller's changes show
     * through; it stays null if never set.
     */
    private List<String> authSuccess;

    public List<String> getAuthSuccess() {
        return authSuccess;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setAuthSuccess(List<String> authSuccess) {
        this.authSuccess = authSuccess;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The field names are spelled exactly as the JSON keys must be for a mapper that binds by
     * field name, such as Gson by default.
     */
    public static class UserInfoBean {

        private String userId;
        private String MOBILE;
        private String TYPE;
        /**
         * USER_ID and userId are separate fields, as are USER_NAME and userName; setting one never
         * fills the other, so a reader must check both.
         */
        private String USER_ID;
        private String USER_NAME;
        private String userName;
        private String EMAIL;
        private String IDCARD_NO;
        private String JOB_TITLE;
        private String ORG_ID;
        private String ORG_NAME;

        public String getEMAIL() {
            return EMAIL;
        }

        public String getIDCARD_NO() {
            return IDCARD_NO;
        }

        public String getJOB_TITLE() {
            return JOB_TITLE;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getORG_ID() {
            return ORG_ID;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public String getTYPE() {
            return TYPE;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        /**
         * Returns only the camel-case field, which is null even when USER_ID holds a value.
         */
        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public void setIDCARD_NO(String IDCARD_NO) {
            this.IDCARD_NO = IDCARD_NO;
        }

        public void setJOB_TITLE(String JOB_TITLE) {
            this.JOB_TITLE = JOB_TITLE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public void setORG_ID(String ORG_ID) {
            this.ORG_ID = ORG_ID;
        }

        public void setORG_NAME(String ORG_NAME) {
            this.ORG_NAME = ORG_NAME;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
