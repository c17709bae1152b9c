/*
 * Getter-only holder of three strings. No setter or constructor assigns the fields, so values can
 * arrive only by reflection or deserialization.
 */
package kl.sso.sdk.bean.QR;

/** 二维码内容（Base64 JSON）：系统名、随机数、系统地址 */
public class QRCodeBean {
    private String sysName;
    private String random;
    private String sysUrl;

    public String getSysName() {
        return sysName;
    }

    public String getRandom() {
        return random;
    }

    public String getSysUrl() {
        return sysUrl;
    }
}
