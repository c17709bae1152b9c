/*
 * Declares the calls of a certificate-based single sign-on client: setup, certificate issue,
 * certificate, password, SMS, QR-code and face steps, service tickets, PIN and password changes,
 * and an SSL proxy. Every method returns a Result whose type argument is Boolean, String or, in
 * one case, FaceToken. None declares a checked exception. Three calls come in overload pairs that
 * differ only by a trailing Map<String, String> named ForOther, and with no default bodies here an
 * implementing class must define both forms.
 */
package com.kl.saic.sso.ssoJW;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import com.google.gson.reflect.TypeToken;
import com.kl.saic.Exception.SmfSdkException;
import com.kl.saic.SmfSdkFactory;
import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCtx;
import com.kl.saic.constant.Settings;
import com.kl.saic.constant.SmfError;
import com.kl.saic.impl.ISMFImpl;
import com.kl.saic.kit.CheckKit;
import com.kl.saic.kit.StringKit;
import com.kl.saic.sso.ssoJW.bean.CertApp;
import com.kl.saic.sso.ssoJW.bean.FaceToken;
import com.kl.saic.sso.ssoJW.bean.SMSType;
import com.kl.saic.sso.ssoJW.bean.ServerUrlBundle;
import com.kl.saic.sso.ssoJW.bean.exception.LiteCertSSOException;
import com.kl.saic.sso.ssoJW.constant.JWServerStatusCode;
import com.kl.saic.sso.ssoJW.helper.PinManager;
import com.kl.saic.sso.ssoJW.helper.ProxyStatusManager;
import com.kl.saic.sso.ssoJW.helper.SMSTokenHelper;
import com.kl.saic.sso.ssoJW.helper.TGTManager;
import com.kl.saic.sso.ssoJW.helper.policy.PolicyParseHelper;
import com.kl.saic.util.FileUtils;
import com.kl.saic.util.LogSaicSdk;
import com.kl.saic.util.TidHelper;
import com.zentafen.kiamsso_sdk.apibase.ApiNet;
import com.zentafen.kiamsso_sdk.bean.ResponseGetTGTMfaBean;
import com.zentafen.kiamsso_sdk.bean.ResponseLoginOutBean;
import com.zentafen.kiamsso_sdk.bean.ResponseQrCodeBean;
import com.zentafen.kiamsso_sdk.bean.ResponseSTBean;
import com.zentafen.kiamsso_sdk.bean.ResultEntity;
import com.zentafen.kiamsso_sdk.exception.SSOApiException;
import com.zentafen.kiamsso_sdk.init.Constants;
import com.zentafen.kiamsso_sdk.util.ECode;
import com.zentafen.kiamsso_sdk.util.log.LogField;
import com.zentafen.kiamsso_sdk.util.log.LogKiam;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.helper.storage.StorageManager;
import com.norroro.sdk.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.norroro.sdk.util.TimeCostLogger;
import com.selladex.sdk.ProxyProfile;
import com.selladex.sdk.constant.EVENT_STATUS;
import com.selladex.sdk.core.ProxyStatus;
import com.selladex.sdk.exception.SslSdkException;
import com.selladex.sdk.impl.IProxyClientImpl;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kl.cds.android.sdk.constant.StatusRemoteCert;
import kl.cds.android.sdk.constant.TypeAuth;
import kl.cds.android.sdk.constant.TypePolicy;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.helper.IDHelper;
import kl.cds.android.sdk.utils.EncryptUtil;
import kl.cds.api.client.logic.bean.HeadParams;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.certdevice.JDeviceEnroll;
import kl.certdevice.constant.AsymmAlgorithm;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.ProviderMgr;
import org.apache.commons.lang3.StringUtils;

/** The certificate SSO SDK (LiteCertSSOImpl): init, cert/password login, TGT/ST, PIN, SMS, QR, face, SSL proxy. */
public interface ILiteCertSSOInterface {
    Result<Boolean> isSmfCtxAvailable(String uid);

    /**
     * Starting takes a PIN while SSO_StopSSLProxy takes nothing, and SSO_GetSSLProxyPolicy hands
     * its result back as a String.
     */
    Result<Boolean> SSO_StartSSLProxy(String pinCode);

    Result<Boolean> SSO_StopSSLProxy();

    Result<Boolean> SSO_NotifyAppState();

    /**
     * Returns a String, unlike setUserPwd, changeUserPwd and unlockUserPwd, which report only a
     * Boolean.
     */
    Result<String> authUserPwd(String passwd);

    Result<Boolean> getUserInfo(String sessionID);

    Result<String> SSO_GetSSLProxyPolicy();

    /**
     * Hands back the ticket as a String, whereas certLogin with the same pinCode and userName
     * returns only a Boolean.
     */
    Result<String> getSTDirectly(String pinCode, String userName, String serviceCode);

    Result<Boolean> certLogin(String pinCode, String userName);

    Result<Boolean> pwdLogin(String s, String s1);

    Result<Boolean> cleanup(String pin);

    Result<String> qrLoginSearch(String pinCode, String userName, String appId);

    Result<Boolean> loginout();

    Result<Boolean> resetAll();

    /**
     * All four parameters are Strings, so passing them out of order still compiles; keep the order
     * cdsServerUrl, ssoServerUrl, uid_key, tid_key.
     */
    Result<Boolean> initialize(String cdsServerUrl, String ssoServerUrl, String uid_key, String tid_key);
    /**
     * The only method returning a FaceToken, while SetFaceDetection, with the same argument,
     * returns just a Boolean.
     */
    Result<FaceToken> FaceDetectionAuth(String B64FaceData);
    Result<Boolean> SetFaceDetection(String B64FaceData);
    Result<Boolean> issueCert(String authCode, String pinCode);
    /**
     * Shares the int type parameter with sendSMSAuthCode; nothing here limits its range.
     */
    Result<Boolean> authSMSCode(int type, String smsCode);
    Result<Boolean> authUserInfo(String userName, String mobile, String smsCode);
    Result<String> getSTDirectly(String pinCode, String userName, String serviceCode, Map<String, String> ForOther);
    Result<String> getServiceTicket(String service);
    /**
     * newPin comes second, as in changePin, but here the first argument is a user name rather than
     * the old PIN.
     */
    Result<Boolean> unlockPin(String userName, String newPin);
    Result<Boolean> changePin(String oldPin, String newPin);
    Result<Boolean> setUserPwd(String passwd);
    Result<Boolean> changeUserPwd(String passwd, String newPasswd);
    /**
     * The order is new password, then PIN. This is the reverse of changeUserPwd's old-then-new
     * pattern, and since all are Strings, a swap compiles silently.
     */
    Result<Boolean> unlockUserPwd(String newPasswd, String pinCode);
    /**
     * Takes the same parameters as the three-argument qrLoginSearch but yields a Boolean instead
     * of a String.
     */
    Result<Boolean> qrLoginConfirm(String pinCode, String userName, String appId);
    Result<String> qrLoginSearch(String pinCode, String userName, String appId, Map<String, String> ForOther);
    Result<Boolean> sendSMSAuthCode(int type, String userName, String mobile);
    Result<Boolean> certLogin(String pinCode, String userName, Map<String, String> ForOther);
    Result<Boolean> verifyPin(String pinCode);
}
