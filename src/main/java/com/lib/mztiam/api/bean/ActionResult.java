/*
 * Holds eight public String values, each reachable directly or through a matching get and set pair
 * that reads or writes the same field, and renders itself as JSON through fastjson in toString.
 */
package com.lib.mztiam.api.bean;

import com.alibaba.fastjson.JSON;

public class ActionResult {
    public String action_type;
    public String code;
    public String msg;

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrder_tel() {
        return order_tel;
    }

    public void setOrder_tel(String order_tel) {
        this.order_tel = order_tel;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getVerify_order_id() {
        return verify_order_id;
    }

    public void setVerify_order_id(String verify_order_id) {
        this.verify_order_id = verify_order_id;
    }

    public String getVerify_token() {
        return verify_token;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }

    /**
     * These five are declared after the accessors that use them; in Java, field order doesn't
     * affect the method bodies above.
     */
    public String order_tel;
    public String request_id;
    public String tel;
    public String verify_order_id;
    public String verify_token;

    @Override
    public String toString() {
        // Each call serializes the current field values afresh, so the text reflects any later
        // setter calls or direct field writes.
        return JSON.toJSONString(this);
    }
}
