/*
 * Holds an int id, a String title and an Integer iconRes, set together by the constructor and
 * changeable through the setters.
 */
package com.selrotra.bean;

public class H5MoreMenuBean {

    private int id;
    private String title;
    private Integer iconRes;
    private boolean openDebug;

    /**
     * Takes arguments as id, iconRes, title, which differs from the field order; iconRes may be
     * null, and unboxing a null getIconRes() to int throws a NullPointerException.
     */
    public H5MoreMenuBean(int id, Integer iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
