/*
 * Adds the keys for the first authentication step to the inherited BaseReqKey keys; the
 * AUTH_EXISTTYPE and AUTH_ACTION values are the numeric codes listed beside them.
 */
package kl.cds.api.client.key.auth;

import kl.cds.api.client.key.BaseReqKey;

/**
 * 请求认证字
 */
public class AuthApplyReqKey extends BaseReqKey {
    /**
     * 认证请求信息
     */
    public static final String AUTH_REQUEST = "auth_request";

    /**
     * 1、手机号/其他账号 2、已知签名者证书id/身份证/用户名
     */
    public static final String AUTH_EXISTTYPE = "auth_existType";

    /**
     * 认证操作标识，1、认证网点，2、银行
     */
    public static final String AUTH_ACTION = "auth_action";

    /**
     * 标签，如账户名，身份证，带格式日期等
     */
    public static final String AUTH_EXT = "auth_ext";

    /**
     * Key for the phone number; the same string appears as AUTH_PHONE in AuthExcuteReqKey.
     */
    public static final String AUTH_PHONE = "auth_phone";

    /**
     * 身份证号码
     */
    public static final String AUTH_IDNO = "auth_idno";

    /**
     * 用户名
     */
    public static final String AUTH_USER_NAME = "auth_username";

}
