/*
 * Keeps process-wide static values for client version, server token and cookie, named like the
 * CDS-SM-VERSION, CDS-TOKEN and Cookie headers in Constant.
 */
package kl.cds.api.client.logic.bean;

public class HeadParams{
    /**
     * 客户端版本号
     */
    private static String cds_sm_version = "2.2";
    /**
     * cds服务端请求令牌
     */
    private static String cds_token = "";
    /**
     * cookiesKey
     */
    private static String cookie_value = "";

    /**
     * Private and throwing, so even reflective construction fails and all access goes through the
     * static accessors.
     */
    private HeadParams() {
        throw new UnsupportedOperationException("不支持此操作");
    }

    public static String getCds_sm_version() {
        return cds_sm_version;
    }

    public static void setCds_sm_version(String cds_sm_version) {
        HeadParams.cds_sm_version = cds_sm_version;
    }

    public static String getCds_token() {
        return cds_token;
    }

    /**
     * The field is static, so the new token is what every later getCds_token call returns.
     */
    public static void setCds_token(String cds_token) {
        HeadParams.cds_token = cds_token;
    }

    public static String getCookie_value() {
        return cookie_value;
    }

    public static void setCookie_value(String cookie_value) {
        HeadParams.cookie_value = cookie_value;
    }
}
