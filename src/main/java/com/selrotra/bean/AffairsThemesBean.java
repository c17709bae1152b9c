/*
 * Holds a single DataBean rather than a list, unlike the department, region and project
 * containers, plus type and valid. That DataBean holds two lists, one of MxfrztflBean and one of
 * MxgrztflBean entries, each entry built with a dictcode and dictname. To build one, a caller
 * creates entries, places them in lists, sets the lists on a DataBean and sets that here; reading
 * walks the same path back through the getters.
 */
package com.selrotra.bean;

import java.util.List;

public class AffairsThemesBean {
    /**
     * Null until setData is called, so getData().getMxfrztfl() throws a NullPointerException when
     * data was never set.
     */
    private DataBean data;
    private String type;
    private int valid;

    public DataBean getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public int getValid() {
        return valid;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public static class DataBean {
        /**
         * Both lists are null until set, and no empty list is created here, so a reader iterating
         * them checks for null first.
         */
        private List<MxfrztflBean> mxfrztfl;
        private List<MxgrztflBean> mxgrztfl;

        public List<MxfrztflBean> getMxfrztfl() {
            return mxfrztfl;
        }

        public List<MxgrztflBean> getMxgrztfl() {
            return mxgrztfl;
        }

        public void setMxfrztfl(List<MxfrztflBean> mxfrztfl) {
            this.mxfrztfl = mxfrztfl;
        }

        public void setMxgrztfl(List<MxgrztflBean> mxgrztfl) {
            this.mxgrztfl = mxgrztfl;
        }

        /**
         * The lighter of the two entry types, with four strings; the constructor leaves dicttype
         * and typejanespell null.
         */
        public static class MxgrztflBean {
            private String dictcode;
            private String dictname;
            private String dicttype;
            private String typejanespell;

            /**
             * This is the only constructor, so an MxgrztflBean cannot be built without a code and
             * a name; null for either is accepted and stored as is.
             */
            public MxgrztflBean(String dictcode, String dictname) {
                this.dictcode = dictcode;
                this.dictname = dictname;
            }

            public String getDictcode() {
                return dictcode;
            }

            public String getDictname() {
                return dictname;
            }

            public String getDicttype() {
                return dicttype;
            }

            public String getTypejanespell() {
                return typejanespell;
            }

            public void setDictcode(String dictcode) {
                this.dictcode = dictcode;
            }

            public void setDictname(String dictname) {
                this.dictname = dictname;
            }

            public void setDicttype(String dicttype) {
                this.dicttype = dicttype;
            }

            public void setTypejanespell(String typejanespell) {
                this.typejanespell = typejanespell;
            }
        }
        /**
         * The richer entry type, with ten fields. It shares dictcode, dictname, dicttype and
         * typejanespell with MxgrztflBean but is a separate class, so the two cannot share one
         * typed list.
         */
        public static class MxfrztflBean {
            private String dictcode;
            /**
             * dictdesc and dictsimplename are typed Object, so their getters return whatever was
             * stored, or null, and need a cast before use as text.
             */
            private Object dictdesc;
            private String dictjanespell;
            private String dictname;
            private Object dictsimplename;
            private String dicttype;
            private int dictvestid;
            private String onlymark;
            private String typejanespell;
            private String uuid;

            /**
             * Sets only code and name; the other eight fields keep their defaults (null, or 0 for
             * dictvestid) until their setters run.
             */
            public MxfrztflBean(String dictcode, String dictname) {
                this.dictcode = dictcode;
                this.dictname = dictname;
            }

            public String getDictcode() {
                return dictcode;
            }

            public Object getDictdesc() {
                return dictdesc;
            }

            public String getDictjanespell() {
                return dictjanespell;
            }

            public String getDictname() {
                return dictname;
            }

            public Object getDictsimplename() {
                return dictsimplename;
            }

            public String getDicttype() {
                return dicttype;
            }

            public int getDictvestid() {
                return dictvestid;
            }

            public String getOnlymark() {
                return onlymark;
            }

            public String getTypejanespell() {
                return typejanespell;
            }

            public String getUuid() {
                return uuid;
            }

            public void setDictcode(String dictcode) {
                this.dictcode = dictcode;
            }

            public void setDictdesc(Object dictdesc) {
                this.dictdesc = dictdesc;
            }

            public void setDictjanespell(String dictjanespell) {
                this.dictjanespell = dictjanespell;
            }

            public void setDictname(String dictname) {
                this.dictname = dictname;
            }

            public void setDictsimplename(Object dictsimplename) {
                this.dictsimplename = dictsimplename;
            }

            public void setDicttype(String dicttype) {
                this.dicttype = dicttype;
            }

            public void setDictvestid(int dictvestid) {
                this.dictvestid = dictvestid;
            }

            public void setOnlymark(String onlymark) {
                this.onlymark = onlymark;
            }

            public void setTypejanespell(String typejanespell) {
                this.typejanespell = typejanespell;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }

    }
}
