/*
 * Static wrappers that each post one form field to a path under the given base URL and return the
 * parsed reply without testing its code, leaving that check to the caller.
 */
package kl.sso.sdk.util;

import java.io.IOException;

import kl.sso.sdk.bean.QR.QrCodeResponseBean;

/** 扫码登录与短信验证接口 */
public class QrApiUtil {

    public static QrCodeResponseBean QRCodeLogin(String url, String signature) throws IOException {
        return HttpForm.post(url + "/sso/v2/qrcode/login", QrCodeResponseBean.class, "signature", signature);
    }

    public static QrCodeResponseBean QRCodeVerify(String url, String verify) throws IOException {
        return HttpForm.post(url + "/sso/v2/qrcode/verify", QrCodeResponseBean.class, "verify", verify);
    }

    public static QrCodeResponseBean QRGetMobileCode(String url, String mobile) throws IOException {
        return HttpForm.post(url + "/sso/v1/user/mobileCode/get", QrCodeResponseBean.class, "mobile", mobile);
    }

    public static QrCodeResponseBean QRVerifyMobileCode(String url, String mobile, String smsCode) throws IOException {
        // The mobile number goes into the path as given, while smsCode travels URL-encoded in the
        // form body.
        return HttpForm.post(url + "/sso/v1/user/validateCode/" + mobile, QrCodeResponseBean.class, "smsCode", smsCode);
    }
}
