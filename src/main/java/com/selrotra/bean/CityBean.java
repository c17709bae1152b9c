/*
 * Holds one record as flat fields: ids, order and flag values as ints, names, codes and times as
 * strings, and three Object fields. It has no nested types and no logic; each getter returns
 * exactly what its setter last stored.
 */
package com.selrotra.bean;

public class CityBean {

    /**
     * Typed Object, like sysName and userId, so these three hold any value or null and need a cast
     * when read.
     */
    private Object authLevel;
    /**
     * Times are kept as raw strings; nothing here parses or orders them, so comparing createTime
     * with updateTime takes parsing by the caller.
     */
    private String createTime;
    /**
     * hasLowerOrg and isDelete are ints, not booleans, so any int is accepted and a field never
     * set reads 0.
     */
    private int hasLowerOrg;
    private int id;
    private int isDelete;
    private int order;
    private String orgCode;
    private String orgName;
    private int pid;
    private int sysId;
    private Object sysName;
    private String updateTime;
    private Object userId;

    public Object getAuthLevel() {
        return authLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getHasLowerOrg() {
        return hasLowerOrg;
    }

    public int getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getOrder() {
        return order;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getPid() {
        return pid;
    }

    public int getSysId() {
        return sysId;
    }

    public Object getSysName() {
        return sysName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Object getUserId() {
        return userId;
    }

    public void setAuthLevel(Object authLevel) {
        this.authLevel = authLevel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHasLowerOrg(int hasLowerOrg) {
        this.hasLowerOrg = hasLowerOrg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSysId(int sysId) {
        this.sysId = sysId;
    }

    public void setSysName(Object sysName) {
        this.sysName = sysName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }
}
