/*
 * Adds the keys for the final authentication step, covering captcha, signature, PIN, SMS code,
 * device and phone fields; CID, UID, TID and the biz_* keys come from BaseReqKey.
 */
package kl.cds.api.client.key.auth;

import kl.cds.api.client.key.BaseReqKey;

/**
 * 请求完成认证
 */
public class AuthExcuteReqKey extends BaseReqKey {

    /**
     * 图形验证码
     */
    public static final String CAPTCHA_CODE = "captcha_code";

    /**
     * 随机字
     */
    public static final String AUTH_CERT = "auth_cert";

    /**
     * 终端0标识
     */
    public static final String MID = "mid";

    /**
     * Same string as AUTH_USER_NAME in AuthApplyReqKey, so both steps send the username under one
     * key.
     */
    public static final String AUTH_USERNAME = "auth_username";

    /**
     * 签名信息
     */
    public static final String AUTH_SIGNATURE = "auth_signature";

    /**
     * 扩展字段
     */
    public static final String AUTH_EXT = "auth_ext";
    /**
     * PIN码
     */
    public static final String AUTH_PASSWD = "auth_passwd";
    /**
     * 证书index
     */
    public static final String AUTH_ACCOUNT = "auth_account";
    /**
     * 手机号
     */
    public static final String TELE_NUMBER = "tele_number";
    /**
     * IMEI
     */
    public static final String IMEI = "imei";

    /**
     * 扩展IMEI
     */
    public static final String AUTH_DEVICE_INFO = "auth_device_info";

    /**
     * 短信验证码
     */
    public static final String AUTH_SMS = "auth_sms";

    /**
     * Separate from TELE_NUMBER above: auth_phone and tele_number are two different keys.
     */
    public static final String AUTH_PHONE = "auth_phone";

    public static final String AUTH_FACE = "auth_face";



}
