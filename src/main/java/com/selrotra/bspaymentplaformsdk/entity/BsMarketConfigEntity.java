/*
 * Groups a configuration into three single notes and two lists, banners and menu items, all of the
 * nested MenuListEntity type, so one item shape serves both. Setters store the given reference and
 * getters return it, so a list passed in or taken out is shared, not copied. Every member is null
 * until set.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * desc   :营销配置的响应结果
 */
public class BsMarketConfigEntity implements Serializable {

    private MenuListEntity sceneNote;
    private MenuListEntity customerNote;
    private MenuListEntity qrCodeNote;
    /**
     * May be null or empty; nothing here tells the two apart.
     */
    private List<MenuListEntity> bannerList;
    private List<MenuListEntity> menuList;

    public MenuListEntity getSceneNote() {
        return sceneNote;
    }

    public void setSceneNote(MenuListEntity sceneNote) {
        this.sceneNote = sceneNote;
    }

    public MenuListEntity getCustomerNote() {
        return customerNote;
    }

    public void setCustomerNote(MenuListEntity customerNote) {
        this.customerNote = customerNote;
    }

    public MenuListEntity getQrCodeNote() {
        return qrCodeNote;
    }

    public void setQrCodeNote(MenuListEntity qrCodeNote) {
        this.qrCodeNote = qrCodeNote;
    }

    public List<MenuListEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<MenuListEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<MenuListEntity> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuListEntity> menuList) {
        this.menuList = menuList;
    }

    /**
     * Title, URL and type are Strings, while params is an untyped Object that readers must check
     * or cast themselves.
     */
    public static class MenuListEntity implements Serializable {

        private String menuTitle;
        /**
         * Java serialization of the enclosing entity fails with NotSerializableException if this
         * holds a value that is not Serializable.
         */
        private Object menuParams;
        private String menuUrl;
        private String menuType;

        public String getMenuTitle() {
            return menuTitle;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public Object getMenuParams() {
            return menuParams;
        }

        public void setMenuParams(Object menuParams) {
            this.menuParams = menuParams;
        }

        public String getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(String menuUrl) {
            this.menuUrl = menuUrl;
        }

        public String getMenuType() {
            return menuType;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }
    }
}
