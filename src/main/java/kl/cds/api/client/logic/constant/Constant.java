/*
 * Collects HTTP header names and a client time pattern; in SimpleDateFormat syntax the pattern's
 * trailing Z prints a numeric zone offset such as +0800, and the quoted T is emitted literally.
 */
package kl.cds.api.client.logic.constant;

/**
 * @des 请求头字段
 */
public class Constant {
    /**
     * Http请求头Content-Type 类型
     */
    public static final String CONTENT_TYPE = "Content-Type";

    /**
     * Http请求头CDS-REQ-TYPE 类型
     */
    public static final String CDS_REQ_TYPE = "CDS-REQ-TYPE";
    /**
     * Http请求头CDS-DEBUG 类型
     */
    public static final String CDS_DEBUG = "CDS-DEBUG";
    /**
     * Http请求头CDS-SM-VERSION 类型
     */
    public static final String CDS_SM_VERSION = "CDS-SM-VERSION";
    /**
     * Http请求头CDS-TOKEN 类型
     */
    public static final String CDS_TOKEN = "CDS-TOKEN";
    /**
     * 客户端时间使用的时间格式
     */
    public static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * http请求头
     */
    public static final String HEAD_KEY_CONNECTION = "Connection";

    /**
     * 服务端Cookies键
     */
    public static final String COOKIE = "Cookie";

    /**
     * Private and throwing, so the class cannot be instantiated, even reflectively.
     */
    private Constant() {
        throw new UnsupportedOperationException("不支持此操作");
    }
}
