/*
 * Holds a list of DataBean records along with datasize, type and valid, as a plain getter and
 * setter container with no logic. Each DataBean carries mostly strings, two int fields, and two
 * fields typed Object (online_APPLY_LINK and ssqd_CODE) that accept any value, so readers check or
 * cast before use. Nothing validates or links the fields; each getter returns whatever its setter
 * was given.
 */
package com.selrotra.bean;

import java.util.List;

public class AffairsProjectBean {

    private List<DataBean> data;
    /**
     * Kept separately from data; no code here updates it when the list changes, so a caller that
     * wants the two to agree sets both.
     */
    private int datasize;
    private String type;
    /**
     * Primitive int, so it reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int valid;

    public List<DataBean> getData() {
        return data;
    }

    public int getDatasize() {
        return datasize;
    }

    public String getType() {
        return type;
    }

    public int getValid() {
        return valid;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDatasize(int datasize) {
        this.datasize = datasize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    /**
     * A different class from AffairsThemesBean.DataBean despite the shared simple name; with no
     * explicit constructor, the implicit no-argument one yields null strings and ints at 0.
     */
    public static class DataBean {
        private String hanle_FORM;
        private String id;
        private String is_BOOK;
        /**
         * Typed Object, so getOnline_APPLY_LINK returns any object that was stored, or null; a
         * caller casts according to what it put there.
         */
        private Object online_APPLY_LINK;
        private int r;
        private int sort;
        private Object ssqd_CODE;
        private String ssqd_DEPT_CODE;
        private String ssqd_INNER_CODE;
        private String ssqd_NAME;
        private String ssqd_ZONE_CODE;
        private String web_HANDLE_DEPTH;

        public String getHanle_FORM() {
            return hanle_FORM;
        }

        public String getId() {
            return id;
        }

        public String getIs_BOOK() {
            return is_BOOK;
        }

        public Object getOnline_APPLY_LINK() {
            return online_APPLY_LINK;
        }

        public int getR() {
            return r;
        }

        public int getSort() {
            return sort;
        }

        public Object getSsqd_CODE() {
            return ssqd_CODE;
        }

        public String getSsqd_DEPT_CODE() {
            return ssqd_DEPT_CODE;
        }

        public String getSsqd_INNER_CODE() {
            return ssqd_INNER_CODE;
        }

        public String getSsqd_NAME() {
            return ssqd_NAME;
        }

        public String getSsqd_ZONE_CODE() {
            return ssqd_ZONE_CODE;
        }

        public String getWeb_HANDLE_DEPTH() {
            return web_HANDLE_DEPTH;
        }

        public void setHanle_FORM(String hanle_FORM) {
            this.hanle_FORM = hanle_FORM;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_BOOK(String is_BOOK) {
            this.is_BOOK = is_BOOK;
        }

        public void setOnline_APPLY_LINK(Object online_APPLY_LINK) {
            this.online_APPLY_LINK = online_APPLY_LINK;
        }

        public void setR(int r) {
            this.r = r;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSsqd_CODE(Object ssqd_CODE) {
            this.ssqd_CODE = ssqd_CODE;
        }

        public void setSsqd_DEPT_CODE(String ssqd_DEPT_CODE) {
            this.ssqd_DEPT_CODE = ssqd_DEPT_CODE;
        }

        public void setSsqd_INNER_CODE(String ssqd_INNER_CODE) {
            this.ssqd_INNER_CODE = ssqd_INNER_CODE;
        }

        public void setSsqd_NAME(String ssqd_NAME) {
            this.ssqd_NAME = ssqd_NAME;
        }

        public void setSsqd_ZONE_CODE(String ssqd_ZONE_CODE) {
            this.ssqd_ZONE_CODE = ssqd_ZONE_CODE;
        }

        public void setWeb_HANDLE_DEPTH(String web_HANDLE_DEPTH) {
            this.web_HANDLE_DEPTH = web_HANDLE_DEPTH;
        }
    }
}
