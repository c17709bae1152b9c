/*
 * Holds two counts, legalCount and personalCount, beside a list of ListBean entries that form a
 * two-level tree: each ListBean has a childList of ChildListBean entries. ChildListBean's own
 * childList is typed Object, so anything below the second level is kept untyped. The class only
 * stores values; the counts are set on their own and nothing checks them against the list.
 */
package com.selrotra.bean;

import java.util.List;

public class HallAffairsThemeBean {

    /**
     * Set independently of list: with a list of five entries, both counts still read 0 unless
     * their setters are called.
     */
    private int legalCount;
    private int personalCount;
    private List<ListBean> list;

    public int getLegalCount() {
        return legalCount;
    }

    public int getPersonalCount() {
        return personalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setLegalCount(int legalCount) {
        this.legalCount = legalCount;
    }

    public void setPersonalCount(int personalCount) {
        this.personalCount = personalCount;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The top tree level. level reads 0 when never set, and parentId is a plain String that
     * nothing here resolves to another entry.
     */
    public static class ListBean {
        /**
         * areaCode, icon, themeCode and url are typed Object at this level, while ChildListBean
         * types areaCode, icon and themeCode as String, so copying between the levels needs a
         * cast.
         */
        private Object areaCode;
        private String createTime;
        private Object icon;
        private String id;
        /**
         * ids is Object at both levels, so it takes whatever shape was stored.
         */
        private Object ids;
        private int level;
        private String modifyTime;
        private String name;
        private String parentId;
        private String state;
        private String subName;
        private Object themeCode;
        private Object url;
        /**
         * Typed as a list of ChildListBean, which gives a typed second level; it is null until
         * setChildList runs, and no empty list is made here.
         */
        private List<ChildListBean> childList;

        public Object getAreaCode() {
            return areaCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public Object getIds() {
            return ids;
        }

        public int getLevel() {
            return level;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }

        public String getState() {
            return state;
        }

        public String getSubName() {
            return subName;
        }

        public Object getThemeCode() {
            return themeCode;
        }

        public Object getUrl() {
            return url;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public void setAreaCode(Object areaCode) {
            this.areaCode = areaCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIds(Object ids) {
            this.ids = ids;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public void setThemeCode(Object themeCode) {
            this.themeCode = themeCode;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        /**
         * The second tree level. Most fields mirror ListBean with different types: modifyTime
         * becomes Object, while areaCode, icon and themeCode become String.
         */
        public static class ChildListBean {
            private String areaCode;
            /**
             * Typed Object rather than a list, so deeper nesting is held as an untyped value that
             * callers cast; getChildList returns it unchanged, or null.
             */
            private Object childList;
            private String createTime;
            private String icon;
            private String id;
            private Object ids;
            /**
             * Primitive int that reads 0 when never set; nothing here checks it against the parent
             * entry's level.
             */
            private int level;
            private Object modifyTime;
            private String name;
            /**
             * Stored as given; nothing checks that it matches the id of the ListBean whose
             * childList holds this entry.
             */
            private String parentId;
            private String state;
            private String subName;
            private String themeCode;
            private Object url;

            public String getAreaCode() {
                return areaCode;
            }

            public Object getChildList() {
                return childList;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public Object getIds() {
                return ids;
            }

            public int getLevel() {
                return level;
            }

            public Object getModifyTime() {
                return modifyTime;
            }

            public String getName() {
                return name;
            }

            public String getParentId() {
                return parentId;
            }

            public String getState() {
                return state;
            }

            public String getSubName() {
                return subName;
            }

            public String getThemeCode() {
                return themeCode;
            }

            public Object getUrl() {
                return url;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public void setChildList(Object childList) {
                this.childList = childList;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIds(Object ids) {
                this.ids = ids;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setModifyTime(Object modifyTime) {
                this.modifyTime = modifyTime;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public void setThemeCode(String themeCode) {
                this.themeCode = themeCode;
            }

            public void setUrl(Object url) {
                this.url = url;
            }
        }
    }
}
