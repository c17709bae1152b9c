/*
 * Mutable holder for one person's profile values, read and written only through paired getters and
 * setters that store and return each field unchanged, with no validation and no derived values.
 */
package com.selrotra.bean;

public class MyInfoBean {

    /**
     * Typed as Object, unlike the String fields around it, so the setter accepts any value and
     * callers must check its runtime type before casting; qq below works the same way.
     */
    private Object phone;
    private String homePlace;
    private String graduateSchool;
    private String ethnicity;
    private String userEdu;
    private String userWork;
    private Object qq;
    private String birthday;
    private String address;
    private String email;
    /**
     * A primitive int, so it reads 0 before setGender is called and cannot hold null, whereas
     * every String and Object field here starts as null.
     */
    private int gender;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public int getGender() {
        return gender;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public String getHomePlace() {
        return homePlace;
    }

    public Object getPhone() {
        return phone;
    }

    public Object getQq() {
        return qq;
    }

    public String getUserEdu() {
        return userEdu;
    }

    public String getUserWork() {
        return userWork;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public void setHomePlace(String homePlace) {
        this.homePlace = homePlace;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setQq(Object qq) {
        this.qq = qq;
    }

    public void setUserEdu(String userEdu) {
        this.userEdu = userEdu;
    }

    public void setUserWork(String userWork) {
        this.userWork = userWork;
    }
}
