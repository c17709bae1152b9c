/*
 * Read-only reply holder that Gson fills by field name in HttpForm.post; ApiUtil treats code
 * "20000" as success.
 */
package kl.sso.sdk.bean.QR;

/** SSO 服务端应答 {code, message, data} */
public class QrCodeResponseBean {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
