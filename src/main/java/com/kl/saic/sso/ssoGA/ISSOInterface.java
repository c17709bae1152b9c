/*
 * Declares a single sign-on client with QR-code, SMS and ticket steps. Each call returns a Result:
 * Boolean for pass/fail calls and String where data comes back. The String that SSO_getTGT returns
 * has the same type as SSO_getST's TGT parameter.
 */
package com.kl.saic.sso.ssoGA;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import com.kl.saic.SmfSdkFactory;
import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCtx;
import com.kl.saic.constant.SmfError;
import com.kl.saic.impl.ISMFImpl;
import com.kl.saic.kit.CheckKit;
import com.kl.saic.kit.StringKit;
import com.kl.saic.util.LogSaicSdk;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import kl.sso.sdk.bean.QR.QRCodeBean;
import kl.sso.sdk.bean.QR.QrCodeResponseBean;
import kl.sso.sdk.beanGA.ResponseSTBean;
import kl.sso.sdk.util.ApiUtil;
import kl.sso.sdk.util.QrApiUtil;
import org.apache.commons.lang3.StringUtils;

/** The GA SSO SDK: init, TGT/ST, SMS login, QR code login. */
public interface ISSOInterface {
    Result<Boolean> QR_login(String qr_code, String pin);

    Result<String> QR_resolverData(String qr_code, int qr_type);

    Result<Boolean> QR_verify(String verify);

    Result<String> SSO_SMS_Apply(String mobile);

    Result<String> SSO_SMS_Auth(String mobile, String smsCode);

    Result<Boolean> SSO_SetCertContext(SMFCtx ctx);

    Result<String> SSO_getST(String TGT, AppInfoBundle appInfoBundle);

    /**
     * LoginBundle declares no fields, so a bare new LoginBundle() carries all it can; login_type
     * and pin hold the caller's other choices.
     */
    Result<String> SSO_getTGT(int login_type, LoginBundle loginBundle, String pin);

    Result<Boolean> SSO_init(String serverIp);
}
