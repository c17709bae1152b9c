/*
 * Lists the authentication methods, each pairing a numeric id with a string key, and maps an id
 * back to its constant.
 */
package com.kl.saic.sso.ssoJW.bean;

public enum AuthType {
    PKCS7(0, "pkcs7"),
    cert(1, "cert"),
    face(2, "face"),
    passwd(3, "usr_password"),

    BAD_TYPE(-1, "不支持的类型");

    AuthType(int type_id, String tyep_key) {

        this.type_id = type_id;
        this.tyep_key = tyep_key;
    }

    public final int getType_id() {
        return type_id;
    }

    public final String getTyep_key() {
        return tyep_key;
    }

    private int type_id;
    private String tyep_key;

    /**
     * Linear scan over values(); an unmatched id such as 7 returns BAD_TYPE rather than null.
     */
    public static AuthType valueof(int id) {
        for (AuthType ele : AuthType.values()) {
            if (ele.getType_id() == id) {
                return ele;
            }
        }
        return BAD_TYPE;
    }
}
