/*
 * Holds a list of DataBeanX entries, each with areacode, deptname and id strings, next to
 * datasize, type and valid. It stores and returns values without checks. datasize is independent
 * of data.size(), and both int fields read 0 until set.
 */
package com.selrotra.bean;

import java.util.List;

public class AffairsRegionsBean {

    private List<DataBeanX> data;
    private int datasize;
    private String type;
    private int valid;

    public List<DataBeanX> getData() {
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

    public void setData(List<DataBeanX> data) {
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
     * Has no explicit constructor, so instances start with all three strings null and are filled
     * through the setters.
     */
    public static class DataBeanX {
        private String areacode;
        private String deptname;
        private String id;

        public String getAreacode() {
            return areacode;
        }

        public String getDeptname() {
            return deptname;
        }

        public String getId() {
            return id;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
