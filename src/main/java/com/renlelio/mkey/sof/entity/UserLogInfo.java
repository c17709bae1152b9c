/*
 * Serializable bean for one log record: a business user name, a numeric certificate number, int
 * id, operation and result codes, a time string, a code string and a failure reason, all with
 * plain getters and setters.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class UserLogInfo implements Serializable {
    private String businessUserName;
    /**
     * Held as a long, so a certificate number with leading zeros or outside the long range cannot
     * be kept exactly.
     */
    private long certNo;
    private String code;
    private String failReason;
    private int id;
    private int operation;
    /**
     * The time is kept as text; no format is parsed or checked here.
     */
    private String operationTime;
    /**
     * Like operation and id, it reads as 0 until set.
     */
    private int result;

    public String getBusinessUserName() {
        return businessUserName;
    }

    public void setBusinessUserName(String businessUserName) {
        this.businessUserName = businessUserName;
    }

    public long getCertNo() {
        return certNo;
    }

    public void setCertNo(long certNo) {
        this.certNo = certNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
