/*
 * Lists the ways a terminal can authenticate to the cloud service, each with a string key and a
 * description. No lookup from a key back to a constant is defined here.
 */
package kl.cds.android.sdk.constant;

/**
 * 终端访问云服务时认证方式。
 */
public enum  TypeAuth {
    /**
     * 账号口令认证
     */
    AUTH_PWD("auth_pwd","账号口令认证"),

    /**
     * 身份证手机认证
     */
    AUTH_PHONE("auth_phone","身份证手机认证"),

    /**
     * 短信码认证
     */
    AUTH_SMS("auth_sms","短信码认证"),

    /**
     * 人脸识别认证
     */
    AUTH_FACE("auth_face","人脸识别认证"),

    /**
     * 签名验签认证
     */
    AUTH_SIGN("auth_sign","签名验签认证"),

    /**
     * 换发证书认证
     */
    AUTH_CERT("auth_cert","换发证书认证"),

    /**
     * 获取UUID认证
     */
    AUTH_FOR_UUID("auth_tele","获取uuid认证"),

    /**
     * 设备认证
     */
    AUTH_DEVICE("auth_device","设备认证"),

    /**
     * 第三方认证
     */
    AUTH_THIRD_APP("auth_third_app","第三方认证");


    /**
     * Keys do not always follow the constant name; AUTH_FOR_UUID has the key "auth_tele". Mapping
     * to or from these values must therefore use getKey, not name() or Enum.valueOf.
     */
    private String key;
    private String desc;

    TypeAuth(String key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    public final String getKey() {
        return key;
    }

    public final String getDesc() {
        return desc;
    }
}
