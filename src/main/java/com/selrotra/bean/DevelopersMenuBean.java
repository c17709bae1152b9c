/*
 * Holds one top-level record (id, realName, statue, delFlag and two times) with a list of ListBean
 * menu entries. Each entry has its own ids, name, app URL, logo string and times. Values go in
 * through the setters and come out unchanged through the getters, with no checks and no derived
 * fields.
 */
package com.selrotra.bean;

import java.util.List;

public class DevelopersMenuBean {

    private Object address;
    /**
     * createTime and updateTime are Object here but String in ListBean, so copying them between
     * the two levels needs a cast or a conversion.
     */
    private Object createTime;
    /**
     * Deletion state is the String delFlag here and the String isDelete in ListBean; no code
     * relates the two.
     */
    private String delFlag;
    private int id;
    private String realName;
    private int statue;
    private Object updateTime;
    /**
     * Null until setList is called; no empty list is created here.
     */
    private List<ListBean> list;

    public Object getAddress() {
        return address;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public int getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public int getStatue() {
        return statue;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Has no explicit constructor, so a new ListBean starts with null strings and with menuCode
     * and menuId at 0.
     */
    public static class ListBean {
        private String createTime;
        private String isDelete;
        private String menuAppUrl;
        /**
         * menuCode and menuId are separate ints; nothing here keeps them unique or in step, and 0
         * also means never set.
         */
        private int menuCode;
        private int menuId;
        private String menuLogoClicked;
        private String menuName;
        private String updateTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public String getMenuAppUrl() {
            return menuAppUrl;
        }

        public int getMenuCode() {
            return menuCode;
        }

        public int getMenuId() {
            return menuId;
        }

        public String getMenuLogoClicked() {
            return menuLogoClicked;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public void setMenuAppUrl(String menuAppUrl) {
            this.menuAppUrl = menuAppUrl;
        }

        public void setMenuCode(int menuCode) {
            this.menuCode = menuCode;
        }

        public void setMenuId(int menuId) {
            this.menuId = menuId;
        }

        public void setMenuLogoClicked(String menuLogoClicked) {
            this.menuLogoClicked = menuLogoClicked;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
