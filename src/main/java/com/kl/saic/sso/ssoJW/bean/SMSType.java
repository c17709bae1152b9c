/*
 * Lists the SMS business scenarios, each with a numeric id, a code string and a description, and
 * maps an id back to its constant.
 */
package com.kl.saic.sso.ssoJW.bean;

public enum SMSType {
    CERT_ISSUE(1, "USER_ACTION","证书签发"),
    TERM_CHANGE(2, "TERM_CHANGE","设备变更"),
    RESET_PASSWD(3, "RESET_PASSWD","密码重置"),
    DEFAULT(4, "DEFAULT","不进行业务处理"),

    BAD_TYPE(-1, "", "不支持的类型");

    /**
     * Parameters are id, code and description, in that order.
     */
    SMSType(int type_id, String tyep_cds_id, String tyep_key) {

        this.type_id = type_id;
        this.tyep_cds_id = tyep_cds_id;
        this.tyep_key = tyep_key;
    }

    public final int getType_id() {
        return type_id;
    }
    public final String getTyep_key() {
        return tyep_key;
    }
    public final String getTyep_cds_id() {
        return tyep_cds_id;
    }

    private int type_id;
    private String tyep_key;
    private String tyep_cds_id;

    /**
     * An unmatched id such as 0 returns BAD_TYPE, whose code string is empty.
     */
    public static SMSType valueof(int id) {
        for (SMSType ele : SMSType.values()) {
            if (ele.getType_id() == id) {
                return ele;
            }
        }
        return BAD_TYPE;
    }
}
