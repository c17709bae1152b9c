/*
 * Enum with a single instance that sends two ticket requests through HttpForm.post against a
 * caller-given base URL.
 */
package kl.sso.sdk.util;

import java.io.IOException;

import kl.sso.sdk.bean.QR.QrCodeResponseBean;
import kl.sso.sdk.beanGA.ResponseSTBean;

/** GA SSO 票据接口：签名换 TGT，TGT 换 ST */
public enum ApiUtil {
    INST;

    public String getInitGA(String url, String type, String signature) throws IOException {
        QrCodeResponseBean res = HttpForm.post(url + "/sso/v1/tickets", QrCodeResponseBean.class,
                "type", type, "signature", signature);
        // Any code other than "20000", a null code included, becomes an IOException carrying the
        // server message.
        if (!"20000".equals(res.getCode())) {
            throw new IOException(res.getMessage());
        }
        return res.getData();
    }

    public ResponseSTBean GetSTGA(String url, String messageId, String tgt, String appId, String appName) throws IOException {
        // The tgt goes into the path as given, while HttpForm URL-encodes the form values. This
        // reply's code is not checked, so the caller must inspect it.
        return HttpForm.post(url + "/sso/v1/tickets/" + tgt, ResponseSTBean.class,
                "service", appId, "appName", appName, "messageId", messageId);
    }
}
