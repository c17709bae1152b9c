/*
 * Groups a department list with a datasize count, a type string and a valid int. Callers fill it
 * through the setters and read it back through the getters, with no logic and no required call
 * order. Each list element is a DataBeanXX holding five strings: abbreviation, code, name, id and
 * zone code.
 */
package com.selrotra.bean;

import java.util.List;

public class AffairsDeptsBean {
    private List<DataBeanXX> data;
    /**
     * Stored apart from data: nothing here keeps it equal to data.size(), so after setData with
     * three elements it still reads 0 until setDatasize is called.
     */
    private int datasize;
    private String type;
    private int valid;

    public List<DataBeanXX> getData() {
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

    public void setData(List<DataBeanXX> data) {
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

    public static class DataBeanXX {
        private String dept_ABBREV;
        private String dept_CODE;
        private String dept_NAME;
        private String id;
        private String zone_CODE;

        /**
         * Declaring this constructor removes the implicit no-argument one, so every DataBeanXX
         * needs a name and a code up front (name first, unlike the field order); the other three
         * strings stay null until their setters run.
         */
        public DataBeanXX(String dept_NAME, String dept_CODE) {
            this.dept_NAME = dept_NAME;
            this.dept_CODE = dept_CODE;
        }

        public String getDept_ABBREV() {
            return dept_ABBREV;
        }

        public String getDept_CODE() {
            return dept_CODE;
        }

        public String getDept_NAME() {
            return dept_NAME;
        }

        public String getId() {
            return id;
        }

        public String getZone_CODE() {
            return zone_CODE;
        }

        public void setDept_ABBREV(String dept_ABBREV) {
            this.dept_ABBREV = dept_ABBREV;
        }

        public void setDept_CODE(String dept_CODE) {
            this.dept_CODE = dept_CODE;
        }

        public void setDept_NAME(String dept_NAME) {
            this.dept_NAME = dept_NAME;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setZone_CODE(String zone_CODE) {
            this.zone_CODE = zone_CODE;
        }
    }
}
