/*
 * Describes a paged result with one nested detail record: the outer object carries page, pagesize,
 * type and valid alongside a DataBean, and the DataBean joins one BaseinfoBean with a list of
 * SqclBean entries and a list of CjwtBean entries. Nothing here fetches, computes or validates;
 * each setter stores its argument and each getter returns it. A reader walks down getData(), then
 * getBaseinfo(), getSqcl() or getCjwt(), and each step returns null if never set, so every level
 * needs a null check before the next call.
 */
package com.selrotra.bean;

import java.util.List;

public class ProjectDetailBean {

    /**
     * page and pagesize are plain ints with no link enforced between them; both read 0 until set,
     * and nothing here checks that page lies in any range or that pagesize is positive.
     */
    private int page;
    /**
     * The one child object; it is null until setData is called, so getData().getBaseinfo() throws
     * NullPointerException on an unpopulated bean.
     */
    private DataBean data;
    private String type;
    private int pagesize;
    /**
     * An int rather than a boolean, so any value is accepted, and it reads 0 before setValid is
     * called.
     */
    private int valid;

    public DataBean getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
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

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    /**
     * Static nested, so it can be built on its own and passed to setData without an outer
     * ProjectDetailBean; it holds one base record and two lists, any of which may be null.
     */
    public static class DataBean {

        private BaseinfoBean baseinfo;

        /**
         * Both list setters keep the reference they are given, not a copy, so adding to or
         * clearing the caller's list later changes what getSqcl and getCjwt return, and an empty
         * list and null remain distinct states.
         */
        private List<SqclBean> sqcl;

        private List<CjwtBean> cjwt;

        public BaseinfoBean getBaseinfo() {
            return baseinfo;
        }

        /**
         * Returns the stored list itself, so a caller that modifies the result also changes this
         * bean's contents.
         */
        public List<CjwtBean> getCjwt() {
            return cjwt;
        }

        public List<SqclBean> getSqcl() {
            return sqcl;
        }

        public void setBaseinfo(BaseinfoBean baseinfo) {
            this.baseinfo = baseinfo;
        }

        public void setCjwt(List<CjwtBean> cjwt) {
            this.cjwt = cjwt;
        }

        public void setSqcl(List<SqclBean> sqcl) {
            this.sqcl = sqcl;
        }

        /**
         * One entry of the sqcl list; most fields are Strings, but several are typed Object and
         * origin_NUM is an int, so a reader must handle each field according to its declared type.
         */
        public static class SqclBean {
            private String material_NEED;
            private String material_ORGIAN;
            /**
             * copy_NUM is Object while origin_NUM below is int: copy_NUM is null when unset, but
             * origin_NUM reads 0, so a 0 from getOrigin_NUM does not show whether it was ever set.
             */
            private Object copy_NUM;
            /**
             * These Object-typed fields accept any value through their setters, so callers use
             * instanceof before casting, since a String, a number or null can all be stored.
             */
            private Object edit_NOTICE;
            private Object sample_TABLE_NAME;
            private Object sample_TABLE_UNIQUECODE;
            private int origin_NUM;
            private Object empty_TABLE_NAME;
            private Object material_REQUIREMENT;
            private String material_NAME;
            private Object empty_TABLE_UNIQUECODE;
            private String material_COLLECT;
            /**
             * id is a String, so comparing entries by id needs equals rather than ==.
             */
            private String id;

            public Object getCopy_NUM() {
                return copy_NUM;
            }

            public Object getEdit_NOTICE() {
                return edit_NOTICE;
            }

            public Object getEmpty_TABLE_NAME() {
                return empty_TABLE_NAME;
            }

            public Object getEmpty_TABLE_UNIQUECODE() {
                return empty_TABLE_UNIQUECODE;
            }

            public String getId() {
                return id;
            }

            public String getMaterial_COLLECT() {
                return material_COLLECT;
            }

            public String getMaterial_NAME() {
                return material_NAME;
            }

            public String getMaterial_NEED() {
                return material_NEED;
            }

            public String getMaterial_ORGIAN() {
                return material_ORGIAN;
            }

            public Object getMaterial_REQUIREMENT() {
                return material_REQUIREMENT;
            }

            public int getOrigin_NUM() {
                return origin_NUM;
            }

            public Object getSample_TABLE_NAME() {
                return sample_TABLE_NAME;
            }

            public Object getSample_TABLE_UNIQUECODE() {
                return sample_TABLE_UNIQUECODE;
            }

            public void setCopy_NUM(Object copy_NUM) {
                this.copy_NUM = copy_NUM;
            }

            public void setEdit_NOTICE(Object edit_NOTICE) {
                this.edit_NOTICE = edit_NOTICE;
            }

            public void setEmpty_TABLE_NAME(Object empty_TABLE_NAME) {
                this.empty_TABLE_NAME = empty_TABLE_NAME;
            }

            public void setEmpty_TABLE_UNIQUECODE(Object empty_TABLE_UNIQUECODE) {
                this.empty_TABLE_UNIQUECODE = empty_TABLE_UNIQUECODE;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMaterial_COLLECT(String material_COLLECT) {
                this.material_COLLECT = material_COLLECT;
            }

            public void setMaterial_NAME(String material_NAME) {
                this.material_NAME = material_NAME;
            }

            public void setMaterial_NEED(String material_NEED) {
                this.material_NEED = material_NEED;
            }

            public void setMaterial_ORGIAN(String material_ORGIAN) {
                this.material_ORGIAN = material_ORGIAN;
            }

            public void setMaterial_REQUIREMENT(Object material_REQUIREMENT) {
                this.material_REQUIREMENT = material_REQUIREMENT;
            }

            public void setOrigin_NUM(int origin_NUM) {
                this.origin_NUM = origin_NUM;
            }

            public void setSample_TABLE_NAME(Object sample_TABLE_NAME) {
                this.sample_TABLE_NAME = sample_TABLE_NAME;
            }

            public void setSample_TABLE_UNIQUECODE(Object sample_TABLE_UNIQUECODE) {
                this.sample_TABLE_UNIQUECODE = sample_TABLE_UNIQUECODE;
            }
        }

        /**
         * One entry of the cjwt list with two String fields, problem_TITLE and problem_ANSWER,
         * each settable on its own and null until set.
         */
        public static class CjwtBean {
            private String problem_TITLE;
            private String problem_ANSWER;

            public String getProblem_ANSWER() {
                return problem_ANSWER;
            }

            public String getProblem_TITLE() {
                return problem_TITLE;
            }

            public void setProblem_ANSWER(String problem_ANSWER) {
                this.problem_ANSWER = problem_ANSWER;
            }

            public void setProblem_TITLE(String problem_TITLE) {
                this.problem_TITLE = problem_TITLE;
            }
        }

        /**
         * The single base record under DataBean, mixing String, Object and int fields; it has no
         * constructor, so every field starts at its default: null for references and 0 for
         * has_ZDY.
         */
        public static class BaseinfoBean {
            private String ssqd_VERSION;
            /**
             * is_CHARGE, is_BOOK and is_MOBILE_CLIENT are Strings rather than booleans, so no
             * conversion happens here and callers compare their text with equals.
             */
            private String is_CHARGE;
            /**
             * Like user_RIGHT, result_RECEIVE_WAY, online_APPLY_LINK and ssqd_CODE, this field is
             * typed Object, so its getter hands back whatever the setter received and callers
             * check its runtime type before casting.
             */
            private Object catalog_CODE;
            /**
             * Phone values are kept as Strings, so their text is stored exactly as given, and no
             * format is checked.
             */
            private String complaint_PHONE;
            private String hanle_FORM;
            private String serviscert;
            private Object user_RIGHT;
            /**
             * promise_TIME and hanle_TIME are Strings, not time types, so this class does no
             * parsing and implies no unit.
             */
            private String promise_TIME;
            private String hanle_ADDR;
            /**
             * The only int in this record; it reads 0 until set and cannot be null, so a missing
             * value and an explicit 0 look the same.
             */
            private int has_ZDY;
            private String consult_PHONE;
            private Object result_RECEIVE_WAY;
            private String id;
            private String is_BOOK;
            private Object online_APPLY_LINK;
            private String ssqd_DEPT_CODE;
            private String ssqd_NAME;
            /**
             * ssqd_NAME, ssqd_INNER_CODE and ssqd_DEPT_CODE are independent Strings; nothing here
             * ties one to another or checks that they agree.
             */
            private String ssqd_INNER_CODE;
            private String web_HANDLE_DEPTH;
            private String accept_CONDITION;
            private String hanle_TIME;
            private Object ssqd_CODE;
            private String service_OBJECT;
            private String is_MOBILE_CLIENT;

            public String getAccept_CONDITION() {
                return accept_CONDITION;
            }

            public Object getCatalog_CODE() {
                return catalog_CODE;
            }

            public String getComplaint_PHONE() {
                return complaint_PHONE;
            }

            public String getConsult_PHONE() {
                return consult_PHONE;
            }

            public String getHanle_ADDR() {
                return hanle_ADDR;
            }

            public String getHanle_FORM() {
                return hanle_FORM;
            }

            public String getHanle_TIME() {
                return hanle_TIME;
            }

            public int getHas_ZDY() {
                return has_ZDY;
            }

            public String getId() {
                return id;
            }

            public String getIs_BOOK() {
                return is_BOOK;
            }

            public String getIs_CHARGE() {
                return is_CHARGE;
            }

            public String getIs_MOBILE_CLIENT() {
                return is_MOBILE_CLIENT;
            }

            public Object getOnline_APPLY_LINK() {
                return online_APPLY_LINK;
            }

            public String getPromise_TIME() {
                return promise_TIME;
            }

            public Object getResult_RECEIVE_WAY() {
                return result_RECEIVE_WAY;
            }

            public String getService_OBJECT() {
                return service_OBJECT;
            }

            public String getServiscert() {
                return serviscert;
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

            public String getSsqd_VERSION() {
                return ssqd_VERSION;
            }

            public Object getUser_RIGHT() {
                return user_RIGHT;
            }

            public String getWeb_HANDLE_DEPTH() {
                return web_HANDLE_DEPTH;
            }

            /**
             * The setters below store their argument as is, including null, with no trimming or
             * checking, so a value read back is exactly the one last set.
             */
            public void setAccept_CONDITION(String accept_CONDITION) {
                this.accept_CONDITION = accept_CONDITION;
            }

            public void setCatalog_CODE(Object catalog_CODE) {
                this.catalog_CODE = catalog_CODE;
            }

            public void setComplaint_PHONE(String complaint_PHONE) {
                this.complaint_PHONE = complaint_PHONE;
            }

            public void setConsult_PHONE(String consult_PHONE) {
                this.consult_PHONE = consult_PHONE;
            }

            public void setHanle_ADDR(String hanle_ADDR) {
                this.hanle_ADDR = hanle_ADDR;
            }

            public void setHanle_FORM(String hanle_FORM) {
                this.hanle_FORM = hanle_FORM;
            }

            public void setHanle_TIME(String hanle_TIME) {
                this.hanle_TIME = hanle_TIME;
            }

            public void setHas_ZDY(int has_ZDY) {
                this.has_ZDY = has_ZDY;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_BOOK(String is_BOOK) {
                this.is_BOOK = is_BOOK;
            }

            public void setIs_CHARGE(String is_CHARGE) {
                this.is_CHARGE = is_CHARGE;
            }

            public void setIs_MOBILE_CLIENT(String is_MOBILE_CLIENT) {
                this.is_MOBILE_CLIENT = is_MOBILE_CLIENT;
            }

            public void setOnline_APPLY_LINK(Object online_APPLY_LINK) {
                this.online_APPLY_LINK = online_APPLY_LINK;
            }

            public void setPromise_TIME(String promise_TIME) {
                this.promise_TIME = promise_TIME;
            }

            public void setResult_RECEIVE_WAY(Object result_RECEIVE_WAY) {
                this.result_RECEIVE_WAY = result_RECEIVE_WAY;
            }

            public void setService_OBJECT(String service_OBJECT) {
                this.service_OBJECT = service_OBJECT;
            }

            public void setServiscert(String serviscert) {
                this.serviscert = serviscert;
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

            public void setSsqd_VERSION(String ssqd_VERSION) {
                this.ssqd_VERSION = ssqd_VERSION;
            }

            public void setUser_RIGHT(Object user_RIGHT) {
                this.user_RIGHT = user_RIGHT;
            }

            public void setWeb_HANDLE_DEPTH(String web_HANDLE_DEPTH) {
                this.web_HANDLE_DEPTH = web_HANDLE_DEPTH;
            }
        }
    }
}
