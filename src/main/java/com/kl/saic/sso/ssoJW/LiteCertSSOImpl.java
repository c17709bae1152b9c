/*
 * Implements certificate-based single sign-on by joining a certificate SDK, a remote SSO server
 * API and an SSL proxy client behind one interface that reports outcomes through Result objects.
 * initialize has to run first: it stores the server URLs, caches a terminal id, obtains a term
 * policy and fills the static smfCtx and ismf that most other methods check before acting. Later
 * calls verify SMS codes, issue, revoke or unlock certificates, keep the PIN in step locally and
 * on the server through PinManager, get TGTs and service tickets through TGTManager, and start or
 * stop the proxy. Session state lives in static fields, so every instance shares it.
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
import com.kl.saic.sso.ssoJW.bean.Policy;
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

/**
 * Public entry object of the SDK, also registered as a proxy state listener. Its synchronized
 * methods lock per instance, while the session they read and write (context, SDK handle, smfCtx,
 * helpers, URL bundle) sits in static fields that the constructor overwrites each time an instance
 * is built.
 */
public class LiteCertSSOImpl implements ILiteCertSSOInterface, ProxyStatus.StateListener {
    /**
     * Bound to this object in the constructor; used to read proxy start and stop status and to
     * stop a running proxy before PIN, certificate or password operations.
     */
    public static ProxyStatusManager mProxyStatusManager;
    /**
     * Answers whether a local certificate exists and whether a PIN is stored on the server, checks
     * a PIN against the server copy, and uploads new PINs; it is initialised with the context only
     * after initialize succeeds.
     */
    public static PinManager mPinManager;
    /**
     * Proxy client passed in by the caller; SSO_StartSSLProxy configures it through setValue,
     * listCert and setCert before startProxy, and SSO_StopSSLProxy calls stopProxy on it.
     */
    public static IProxyClientImpl mProxyControl;
    /**
     * Holds the current TGT; getSTDirectly, qrLoginSearch and certLogin refill it through
     * getTGT_TypePkcs7, and loginout empties it after a successful server logout.
     */
    public static TGTManager mTGTmanager;
    /**
     * Android context from the constructor; used for term initialisation, the tid helper, the
     * telephony lookup and the app data and native library directories.
     */
    public static Context mContext;
    /**
     * Certificate context returned by SMF_InitializeOffline. It stays null until initialize gets
     * that far, and most methods refuse to work unless CheckKit.validSmfCtx accepts it.
     */
    public static SMFCtx smfCtx;
    /**
     * SDK handle fetched from SmfSdkFactory in initialize; its sdk member supplies the user info
     * config with uid, tid and cid plus the term, device and certificate stubs.
     */
    public static ISMFImpl ismf;
    /**
     * Keeps the CDS, SSO and gateway policy URLs; password methods test isUrlEmpty on it before
     * any network call, and initialize persists it with the uid and tid keys.
     */
    private static ServerUrlBundle mServerUrlBundle;

    /**
     * Listener callback with an empty body, so proxy state changes delivered here have no effect
     * on this object.
     */
    @Override
    public void updateState(EVENT_STATUS state, String errStr) {

    }

    /**
     * Overwrites the shared static context and proxy client, then fetches each helper through
     * getInstance with this object and starts a fresh URL bundle; building a second instance
     * rebinds all of them.
     */
    public LiteCertSSOImpl(Context context, IProxyClientImpl proxyControl) {
        mContext = context;
        mProxyControl = proxyControl;
        mPinManager = PinManager.getInstance(this);
        mProxyStatusManager = ProxyStatusManager.getInstance(this);
        mTGTmanager = TGTManager.getInstance(this);
        mServerUrlBundle = new ServerUrlBundle();
    }

    /**
     * Sets up a session for uid_key: record URLs, build and save a tid, run the
     * pre-initialisation, try to refresh the gateway policy URL, obtain a Base64 term policy
     * (cached or freshly requested), initialise the certificate context offline with it, then
     * prepare PinManager and persist the URL bundle. Empty cds URL, SSO URL or uid gives
     * SSO_JW_ERROR_DATA at once; tid_key may be empty and is then derived in getValidateTid.
     */
    @Override
    @LogField({"cdsServerUrl", "ssoServerUrl", "uid_key", "tid_key"})
    public synchronized Result<Boolean> initialize(String cdsServerUrl, String ssoServerUrl, String uid_key, String tid_key) {
        // The timing logger opened here is closed by logEnd(2) near the end; the early returns for
        // bad input and an invalid context leave without reaching it.
        TimeCostLogger.getInstance().init(false, "SDK_initialize");
        TimeCostLogger.getInstance().logStart(1, "start_initialize");
        Result<Boolean> result = new Result<>();
        // Starts as false so every early return and every caught failure reports false unless the
        // full sequence completes.
        result.setObject(false);
        if (StringUtils.isEmpty(cdsServerUrl)
                || StringUtils.isEmpty(ssoServerUrl)
                || StringUtils.isEmpty(uid_key)) {
            Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
            return result;
        }
        if (mContext == null) {
            Result.setResult(result, SmfError.SSO_JW_INIT_INVALIDATE_APP_CONTEXT_ERROR);
        }
        LogLiteSdk.d("Current SDK stub location at " + this);
        ismf = (ISMFImpl) SmfSdkFactory.getSdk(mContext, false);
        // An empty cookie value is set on the CDS request headers so no cookie from a previous
        // session travels with the new one; issueCert and unlockPin do the same after resetting
        // handles.
        HeadParams.setCookie_value("");
        // Only the CDS URL is stored here; the SSO URL goes through setSSOURL, which also updates
        // the host the SSO API layer uses.
        mServerUrlBundle.setCdsUrl(cdsServerUrl);
        try {
            //设置SSO的地址，并进行缓存
            setSSOURL(ssoServerUrl);
            //生成并缓存tid
            TidHelper tidHelper = new TidHelper(mContext);
            // Read before saveTid below, so it is true only when a tid was already cached from an
            // earlier run; on a first run it forces a fresh policy request even if a policy is
            // cached.
            boolean isGenerateTid = !TextUtils.isEmpty(tidHelper.getCachedTid());
            // Picks the caller's tid_key when given, otherwise an IMEI or a digest of the uid, as
            // worked out in getValidateTid.
            String validateTid = getValidateTid(uid_key, tid_key);
            String generateTid = tidHelper.generateTid(true, validateTid, uid_key);
            tidHelper.saveTid(generateTid);
            // Both tid and uid are pushed into the SDK user config, which later calls read back as
            // the identity for server requests.
            ismf.sdk.getUserInfoCfg().setTid(generateTid);
            ismf.sdk.getUserInfoCfg().setUid(uid_key);
            // Pre-initialisation with uid and CDS URL happens before any term policy request,
            // since initTerm below goes through the same SDK.
            ismf.SMF_Initialize_pre(uid_key, cdsServerUrl);
            /*
             * 通过SSO接口更新gwPolicyUrl，获取失败不影响后续初始化
             * */
            try {
                // The gateway policy URL obtained here is what SSO_StartSSLProxy later passes to
                // getSSLPolicyContent when no SSL policy is cached.
                String gwPolicyUrl = PolicyParseHelper.GetSysInfo("proxyDownload");
                mServerUrlBundle.setGwPolicyUrl(gwPolicyUrl);
                String sysCdsUrl = PolicyParseHelper.GetSysInfo("cds");
                LogLiteSdk.w("download policy url from sso,gwpolicyUrl="+mServerUrlBundle.getGwPolicyUrl()+",ssosrcCdsUrl="+sysCdsUrl);
                // Refreshes SmfError messages once the server system info has been read.
                SmfError.setSMFMessage();
            } catch (Throwable e) {
                e.printStackTrace();
                LogLiteSdk.e("initialize step：status code of server load failed");
            }
            // Cached policy is kept per uid, so switching users finds no cache and requests a new
            // one.
            String policy = PolicyParseHelper.TryGetCacheCDSPersonalTermPolicy(uid_key);
            // Example: a cached policy with a cached tid skips the request; an empty cache, or a
            // first run where isGenerateTid is false, calls initTerm.
            if (TextUtils.isEmpty(policy) || !isGenerateTid) {
                //本地没有策略或者没有缓存的TID时重新获取策略
                policy = ismf.sdk.termStub.initTerm(mContext);
                //初始化之后把返回的 Base64 策略字符串直接传入第二个初始化接口,不需要解析
                if (!org.apache.commons.codec.binary.Base64.isArrayByteBase64(policy.getBytes())) {
                    // Default suffix when the reply is empty or has no biz_body map, so the thrown
                    // message still ends with a colon.
                    String errcontent = ":";
                    if (!StringUtils.isEmpty(policy)) {
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        Map<?, ?> resp = (Map<?, ?>) GsonUtils.fromJson(policy, type);
                        Object bizBody = resp.get("biz_body");
                        if (bizBody instanceof Map) {
                            Map<?, ?> bizMap = (Map<?, ?>) bizBody;
                            errcontent = ":" + bizMap.get("result_msg");
                        }
                    }
                    throw new SmfSdkException("初始化返回结果异常" + errcontent);
                }
            }
            // The raw Base64 policy is stored under B64_POLICY before the offline initialisation
            // consumes it.
            StorageManager.getInstance().insert("B64_POLICY", policy);
            // Offline initialisation turns the policy into the certificate context; the Result
            // carries the context or an error code, message and detail.
            Result<SMFCtx> smfCtxResult = ismf.SMF_InitializeOffline(uid_key, policy);
            smfCtx = smfCtxResult.getObject();
            // A null context is turned into an SmfSdkException carrying code, message and detail,
            // so the catch below maps its text through getCDSError.
            if (smfCtx == null) {
                String errinfo = "errorCode:" + smfCtxResult.getErrorCode()
                        + " errorMessage:" + smfCtxResult.getMessage() + " errorDetail:" + smfCtxResult.getDetail();
                LogSaicSdk.e(errinfo);
                throw new SmfSdkException(errinfo);
            }
            // A context that exists but fails validation returns SMF_INVALIED_SMF_CTX before the
            // policy is cached, so the next run requests the policy again.
            if (!CheckKit.validSmfCtx(smfCtx)) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                LogKiam.LogVector(cdsServerUrl, ssoServerUrl, uid_key, tid_key, result);
                return result;
            }
            // The policy is cached only after the context has been accepted, so a policy that
            // failed to produce a valid context is not reused.
            PolicyParseHelper.insertCacheCDSPersonalTermPolicy(uid_key, policy);
            mPinManager.init(mContext, this);
            // Clears any SMS token left from an earlier session; later flows store a new one after
            // a successful SMS check.
            SMSTokenHelper.reset();
            mServerUrlBundle.saveBundle(uid_key, tid_key);
            result.setObject(true);
            result.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (SmfSdkException | IllegalArgumentException e) {
            logErrStr(e.getMessage(), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_INIT_FAILED));
        } catch (Throwable throwable) {
            logErrStr(CheckKit.getStringFromThrow(throwable), result, SmfError.SSO_JW_INIT_FAILED);
        }
        TimeCostLogger.getInstance().logEnd(2);
        LogKiam.LogVector(cdsServerUrl, ssoServerUrl, uid_key, tid_key, result);
        return result;
    }

    @Override
    public Result<Boolean> isSmfCtxAvailable(String uid) {
        Result<Boolean> result = new Result<>();
        if (StringUtils.isEmpty(uid)) {
            Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
            return result;
        }
        try {
            // Passes only when the context is valid, the SDK handle exists and the uid in the SDK
            // config equals the given uid; a null uid in the config throws and is caught below as
            // SSO_JW_ERROR_DATA.
            if (CheckKit.validSmfCtx(smfCtx) && ismf != null && ismf.sdk.getUserInfoCfg().getUid().equals(uid)) {
                result.setErrorCode(SmfError.SMF_OK.getId());
                return result;
            }
            Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
        } catch (Exception e) {
            Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 启动SSL代理：校验证书和pin，读取缓存策略（没有则下载），设置策略和证书后启动代理
     * */
    @Override
    @LogField("pinCode")
    public synchronized Result<Boolean> SSO_StartSSLProxy(String pinCode) {
        // Proxy start order: local certificate present, context and proxy client present, PIN
        // check, SSL policy from cache or download, reuse of an already running proxy if it
        // matches, then method, ciphers, policy and certificate on the client, startProxy, and
        // storage of the values used to recognise this proxy later.
        TimeCostLogger.getInstance().init(false, "SDK_StartSSLProxy");
        TimeCostLogger.getInstance().logStart(1, "start_StartSSLProxy");
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            // Checked before anything else, so a device without a local certificate gets
            // SSL_JW_NO_CERT even when the context is missing too.
            if (!mPinManager.checkCertExist(false)) {
                Result.setResult(result, SmfError.SSL_JW_NO_CERT);
                return result;
            }
            if (smfCtx == null || mProxyControl == null) {
                Result.setResult(result, SmfError.SSL_JW_INVALIDATE_SSLCONTEXT);
                return result;
            }
            // The PIN is checked before any policy is read or the client is changed; an
            // SmfSdkException from this path is reported by the catch below as SSL_JW_NO_CERT.
            ismf.SMF_VerifyPin(smfCtx, pinCode);
            //读取缓存的策略，没有则下载
            String sslPolicy = StorageManager.getInstance().query("SSL_POLICY", String.class);
            if (TextUtils.isEmpty(sslPolicy)) {
                sslPolicy = PolicyParseHelper.getSSLPolicyContent(mServerUrlBundle.getGwPolicyUrl(), ismf);
            }
            // Only the first entry of this list is used below, for the reuse port, the server
            // address and the stored mapping port.
            List<CertApp> certAppIfolist = PolicyParseHelper.getCertAppInfolist(sslPolicy);
            if (certAppIfolist == null || certAppIfolist.size() == 0) {
                Result.setResult(result, SmfError.SSL_JW_INVALIDATE_SSL_POLICY);
                LogKiam.LogVector(pinCode, result);
                return result;
            }
            //检测代理是否已经启动，已启动则不重复启动
            try {
                // The first entry's appPort is the port probed for a running proxy; a matching
                // proxy makes this call succeed without touching the client settings.
                if (checkIfPreStartUseful(pinCode, certAppIfolist.get(0).appPort)) {
                    result.setErrorCode(SmfError.SMF_OK.getId());
                    result.setObject(true);
                    return result;
                }
            } catch (Exception e) {
                LogLiteSdk.e("check preStartFailed");
            }
            //sslMethod设置为国密gmvpn
            mProxyControl.setValue("SSLMethod", "gmvpn");
            //设置加密套件
            mProxyControl.setValue("Cipher", "-ALL:+kRSA:+aRSA:AES256-SHA:RSA-ECDSA-AES256-SM3:ECC-SM4-SM3");
            //证书列表获取、设置策略、加载证书、启动代理
            String UTF8Policy = PolicyParseHelper.getUTF8Name(sslPolicy);
            // The client receives the UTF-8 policy text behind a status line and a newline, e.g.
            // "HTTP/1.1 200 OK\n" followed by the policy.
            String proxyPolicy = "HTTP/1.1 200 OK" + "\n" + UTF8Policy;
            mProxyControl.setValue("Policy", proxyPolicy);
            // Lists certificates from the named native store library; a null or empty map ends the
            // start with SSL_JW_NO_CERT.
            Map<String, String> certMap = mProxyControl.listCert("libSKFFileStore.so");
            if (certMap == null || certMap.isEmpty()) {
                throw new LiteCertSSOException(SmfError.SSL_JW_NO_CERT);
            }
            // Only the first certificate of the map is loaded, and setCert has to return 1 with
            // the PIN or the start fails with SSL_JW_NO_CERT.
            Iterator<Map.Entry<String, String>> iterator = certMap.entrySet().iterator();
            //设置需要加载的证书
            if (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (mProxyControl.setCert(entry.getKey(), pinCode) != 1) {
                    throw new LiteCertSSOException(SmfError.SSL_JW_NO_CERT);
                }
            }
            //启动代理
            ProxyProfile profile = new ProxyProfile("Default-ZHJW-SSL");
            profile.mServerIp = certAppIfolist.get(0).serverIP;
            profile.mServerPort = certAppIfolist.get(0).serverPort;
            mProxyControl.startProxy(profile);
            //根据策略获取应用端口
            String mappingPort = certAppIfolist.get(0).appPort;
            //缓存本地数据
            StorageManager.getInstance().insert("LOCAL_STATUS_PORT", mappingPort);
            // The Boolean result reflects this status check rather than startProxy itself, so a
            // started but unconfirmed proxy returns false with SMF_OK.
            boolean sslProxyStartStatus = mProxyStatusManager.getSSLProxyStartStatus(mappingPort);
            LogLiteSdk.d("SSL APP_STATE Listener ADD!save data to sharedPerference!");
            // The uid and the PIN stored under SSO_LATEST_VER are what checkIfPreStartUseful
            // compares on the next start to decide whether the running proxy can be reused.
            StorageManager.getInstance().insert("SSO_LATEST_UID", ismf.sdk.getUserInfoCfg().uid);
            StorageManager.getInstance().insert("SSO_LATEST_VER", pinCode);
            StorageManager.getInstance().insert("SSL_POLICY", sslPolicy);
            LogLiteSdk.d("SSL APP_STATE Listener ADD!");
            result.setErrorCode(SmfError.SMF_OK.getId());
            result.setObject(sslProxyStartStatus);
        } catch (SmfSdkException e) {
            Result.setResult(result, SmfError.SSL_JW_NO_CERT);
            result.setMessage(CheckKit.getStringFromThrow(e));
            e.printStackTrace();
        } catch (SslSdkException e) {
            Result.setResult(result, SmfError.SSL_JW_START_PROXY_FAILED);
            result.setMessage(CheckKit.getStringFromThrow(e));
            e.printStackTrace();
        } catch (CdsSdkException e) {
            String msg = CheckKit.getStringFromThrow(e);
            Result.setResult(result, JWServerStatusCode.getCDSError(msg, SmfError.SSL_JW_INVALIDATE_SSL_POLICY));
            result.setMessage(CheckKit.getStringFromThrow(e));
            e.printStackTrace();
        } catch (LiteCertSSOException e) {
            Result.setResult(result, e.getSmfError());
            e.printStackTrace();
        } catch (Throwable e) {
            Result.setResult(result, SmfError.SSL_JW_START_PROXY_FAILED);
            result.setMessage(CheckKit.getStringFromThrow(e));
            e.printStackTrace();
        }
        TimeCostLogger.getInstance().logEnd(2);
        LogKiam.LogVector(pinCode, result);
        return result;
    }


    @Override
    public synchronized Result<Boolean> SSO_StopSSLProxy() {
        // The stored uid, PIN and SSL policy are cleared first and independently of the stop
        // outcome, so the next start downloads a policy and cannot reuse a proxy.
        TimeCostLogger.getInstance().init(false, "SDK_StopSSLProxy");
        TimeCostLogger.getInstance().logStart(1, "start_StopSSLProxy");
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            LogLiteSdk.d("SSL APP_STATE Listener remove!");
            StorageManager.getInstance().insert("SSO_LATEST_UID", "");
            StorageManager.getInstance().insert("SSO_LATEST_VER", "");
            StorageManager.getInstance().insert("SSL_POLICY", "");
            LogLiteSdk.d("SSL APP_STATE save data remove!");
        } catch (Exception e) {
            LogLiteSdk.d("SSL APP_STATE Listener Remove failed!");
        }

        try {
            // When the client reports no running proxy nothing is stopped and no error code is
            // set; the object stays false.
            if (mProxyControl.getProxyStatus()) {
                // stopProxy has to return 1; the result then depends on getSSLProxyStopStatus,
                // e.g. true gives SMF_OK with true and false gives SSL_JW_STOP_PROXY_FAILED with
                // false.
                if (mProxyControl.stopProxy() == 1) {
                    //停止代理
                    boolean sslProxyStopStatus = mProxyStatusManager.getSSLProxyStopStatus();
                    SmfError result_s = sslProxyStopStatus ? SmfError.SMF_OK : SmfError.SSL_JW_STOP_PROXY_FAILED;
                    result.setErrorCode(result_s.getId());
                    result.setObject(sslProxyStopStatus);
                } else {
                    // This early return leaves without closing the timing logger opened above.
                    Result.setResult(result, SmfError.SSL_JW_STOP_PROXY_FAILED);
                    return result;
                }
            }
        } catch (SslSdkException e) {
            Result.setResult(result, SmfError.SSL_JW_STOP_PROXY_FAILED);
            result.setMessage(CheckKit.getStringFromThrow(e));
            e.printStackTrace();
        } catch (Throwable e) {
            Result.setResult(result, SmfError.SSL_JW_STOP_PROXY_FAILED);
            result.setMessage(CheckKit.getStringFromThrow(e));
            e.printStackTrace();
        }
        TimeCostLogger.getInstance().logEnd(2);
        return result;
    }

    /**
     * Returns null, so callers receive no Result object from this method.
     */
    @Override
    public Result<Boolean> SSO_NotifyAppState() {
        return null;
    }

    /**
     * Sends the face data with the SDK's uid to the SSO server after checking the context; the
     * server code decides the outcome, and only the code 20000 yields a FaceToken.
     */
    @Override
    @LogField({"uid", "B64FaceData"})
    public Result<FaceToken> FaceDetectionAuth(String B64FaceData) {
        Result<FaceToken> result = new Result<>();
        try {
            if (mContext == null) {
                Result.setResult(result, SmfError.SSO_JW_INIT_INVALIDATE_APP_CONTEXT_ERROR);
                return result;
            }
            if (!CheckKit.validSmfCtx(smfCtx)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            ResultEntity<String> isProxy = ApiNet.getInstance().validateFaceDetection(ismf.sdk.getUserInfoCfg().uid, B64FaceData);
            // Example mapping: 20000 builds the token, 31100, 31101 and 31102 map to separate face
            // detection errors, and any other code becomes SSO_JW_SSO_SERVER_ERROR carrying the
            // server code and message.
            if (isProxy.getCode() == 20000) {
                String result_s = isProxy.getData();
                // The server data is Base64-encoded with Base64.DEFAULT, which adds line breaks,
                // and that Base64 text is then SM4-encrypted with EncryptUtil.SEED; the FaceToken
                // keeps both the Base64 form and the encrypted form.
                String B64Token = Base64.encodeToString(result_s.getBytes(), Base64.DEFAULT);
                String token = EncryptUtil.B64_SM4Encrypt(EncryptUtil.SEED.getBytes(), B64Token.getBytes());
                FaceToken faceToken = new FaceToken(B64Token, token);
                result.setObject(faceToken);
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
            } else if (isProxy.getCode() == 31100) {
                Result.setResult(result, SmfError.SSO_JW_AUTH_FACE_DETECTION_FAILD);
                // Overwrites the error code just set by setResult with the raw server code, so a
                // caller sees 31100 rather than the SmfError id.
                result.setErrorCode(isProxy.getCode());
            } else if (isProxy.getCode() == 31101) {
                Result.setResult(result, SmfError.SSO_JW_FACE_DETECTION_AUTH_FAILED_NO_FACE_DATA_IN_SERVER);
            } else if (isProxy.getCode() == 31102) {
                Result.setResult(result, SmfError.SSO_JW_FACE_DETECTION_SERVER_FAILED);
            } else {
                Result.setResult(result, SmfError.SSO_JW_SSO_SERVER_ERROR);
                result.setErrorCode(isProxy.getCode());
                result.setDetail(isProxy.getMessage());
            }
        } catch (SSOApiException e) {
            // getSSOError turns the SSO API exception into an SmfError; the exception message is
            // kept as the Result message.
            logErrStr(e.getMessage().toString(), result, JWServerStatusCode.getSSOError(e));
        } catch (Throwable e) {
            Result.setResult(result, SmfError.SSO_JW_AUTH_FACE_DETECTION_FAILD);
            result.setMessage(CheckKit.getStringFromThrow(e));
            e.printStackTrace();
        }
        return result;
    }

    @Override
    @LogField({"uid", "B64FaceData"})
    public Result<Boolean> SetFaceDetection(String B64FaceData) {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            if (mContext == null) {
                // A missing context is reported with a certificate-related error code here, unlike
                // FaceDetectionAuth which uses the context error.
                Result.setResult(result, SmfError.SSO_JW_SET_FACE_DETECTION_FAILD_WITHOUT_CERT);
                return result;
            }
            if (!CheckKit.validSmfCtx(smfCtx)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            ResultEntity<String> isProxy = ApiNet.getInstance().setFaceDetection(ismf.sdk.getUserInfoCfg().uid, B64FaceData);
            if (isProxy.getCode() == 20000) {
                String result_s = isProxy.getData();
                result.setMessage(result_s);
                result.setObject(true);
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
            } else {
                Result.setResult(result, SmfError.SSO_JW_SET_FACE_DETECTION_FAILD);
                // Server failures keep the raw server code and message after
                // SSO_JW_SET_FACE_DETECTION_FAILD has filled the detail.
                result.setErrorCode(isProxy.getCode());
                result.setMessage(isProxy.getMessage());
            }
        } catch (SSOApiException e) {
            logErrStr(e.getMessage().toString(), result, JWServerStatusCode.getSSOError(e));
        } catch (Throwable e) {
            Result.setResult(result, SmfError.SSO_JW_SET_FACE_DETECTION_FAILD);
            result.setMessage(CheckKit.getStringFromThrow(e));
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 申请证书
     * 1.检查smfCtx
     * 2.短信验证码认证后申请证书
     * 3.修改错误失败结果信息，返回Result数据
     */
    @Override
    @LogField({"authCode", "pinCode"})
    public synchronized Result<Boolean> issueCert(String authCode, String pinCode) {
        // Issue flow: SMS code check, term reinitialisation, revocation of any local certificate,
        // enrollment with pinCode, removal of other device applications, handle reset, policy
        // cache clear, and upload of the PIN to the server once a certificate is found.
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        // The cid is captured before any step changes it, so every catch block can hand it to
        // checkAndRestCidInException.
        String cId = ismf != null ? ismf.sdk.getUserInfoCfg().getCid() : null;
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(authCode) || StringUtils.isEmpty(pinCode)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            try {
                LogLiteSdk.d("try to stop proxy before issueCert!");
                // A running proxy is stopped before the device is changed; a failure here is only
                // logged and issuing continues.
                ProxyStatusManager.checkAndStopProxy(2);
            } catch (Throwable e) {
                LogLiteSdk.e("try to stop proxy before issueCert error!");
            }
            // 调用SDK方法申请证书
            HashMap<String, Object> customcpnes = new HashMap<>();
            customcpnes.put("auth_sms", authCode);
            // SMS authentication comes first, so a wrong code throws before the term, cid or
            // certificate are touched.
            ismf.sdk.auth(TypeAuth.AUTH_SMS, customcpnes);
            //认证成功了
            SMSTokenHelper.SetToken(authCode);
            /*act need to generate a new terminal info*/
            ismf.sdk.termStub.initTerm(mContext);
            // The cid is emptied before the local certificate check and restored only when a
            // certificate is found, so revokeLocalCert works on the old cid while a fresh
            // enrollment starts without one.
            ismf.sdk.getUserInfoCfg().setCid("");
            if (mPinManager.checkCertExist(true)) {
                LogLiteSdk.w("find local cert exist,revoke local cert and re-issue cert!");
                ismf.sdk.getUserInfoCfg().setCid(cId);
                // revokeLocalCert swallows its own errors, so enrollment is attempted even when
                // the revocation did not complete.
                revokeLocalCert(pinCode);
                resetHandle();
                // Marks the local certificate as absent in PinManager for this uid before the new
                // enrollment.
                mPinManager.setIsLocalCertExist(ismf.sdk.getUserInfoCfg().uid, false);
            }
            Result<Boolean> enrollResult = ismf.SMF_CertEnroll(smfCtx, pinCode);
            CheckKit.checkNotOkStop(enrollResult);
            // Uses the handle of the first loaded provider and the device named "dev1"; the loop
            // below deletes each application whose name differs from the context's application,
            // authenticating with the device PIN before each deletion.
            long llInstHandle = ProviderMgr.getProviders()[0].getHandle();
            long device = ProviderLoader.connect(llInstHandle, "dev1");
            String[] applications = ProviderLoader.enumApplication(llInstHandle, device);
            //删除其它残留的应用
            for (String app : applications) {
                if (!app.equals(smfCtx.certDevice.application_name)) {
                    ProviderLoader.authDevice(llInstHandle, device, smfCtx.certDevice.device_pin.getBytes());
                    ProviderLoader.deleteApplication(llInstHandle, device, app);
                }
            }
            // Handles are reset after the deletions so smfCtx and the SDK device object both use
            // the reloaded provider.
            resetHandle();
            HeadParams.setCookie_value("");
            // Clears the policy cache kept for this uid after the new certificate is enrolled.
            PolicyParseHelper.clearCachePolicy(ismf.sdk.getUserInfoCfg().uid);
            // The PIN reaches the server only when a local certificate is found after enrollment;
            // without one the method returns false with no error code set.
            if (mPinManager.checkCertExist(true)) {
                mPinManager.uploadServerPin(ismf.sdk.getUserInfoCfg().uid, pinCode);
                result.setObject(true);
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
            } else {
                LogLiteSdk.d("weird error,no exception but do not get cert!");
            }
        } catch (DeviceException e) {
            // Every failure path restores the cid, preferring one derived from the device's
            // current public key, before filling the error.
            checkAndRestCidInException(cId);
            // Device errors get a fixed message asking the user to clear the cache and retry, with
            // the code from getCDSError.
            logErrStr("存在部分残留数据，请尝试在系统设置中清除缓存并重试", result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_ISSUE_CERT_FAILED));
        } catch (SmfSdkException e) {
            checkAndRestCidInException(cId);
            logErrStr(e.getMessage(), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_ISSUE_CERT_FAILED));
        } catch (Exception e) {
            checkAndRestCidInException(cId);
            logErrStr(CheckKit.getStringFromThrow(e), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_ISSUE_CERT_FAILED));
        } catch (Throwable throwable) {
            checkAndRestCidInException(cId);
            logErrStr(CheckKit.getStringFromThrow(throwable), result, JWServerStatusCode.getCDSError(throwable.getMessage(), SmfError.SSO_JW_ISSUE_CERT_FAILED));
        }
        LogKiam.LogVector(authCode, pinCode, result);
        return result;
    }

    /**
     * Puts back the cid saved before issuing, then tries to replace it with a cid built from the
     * encoded public key exported from the context's device; when no key is exported or export
     * throws, the saved cid stays.
     */
    private void checkAndRestCidInException(String cId) {
        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        ismf.sdk.getUserInfoCfg().setCid(cId);
        try {
            PublicKey publicKey = jDeviceEnroll.exportPublicKey(true);
            if (publicKey != null) {
                String newCid = IDHelper.generateCid(publicKey.getEncoded());
                ismf.sdk.getUserInfoCfg().setCid(newCid);
            }
        } catch (Throwable e) {
            String errorCode = CheckKit.getStringFromThrow(e);
            LogLiteSdk.e("generate cid failed in issueCert checkand reset cid,newcid=" + ismf.sdk.getUserInfoCfg().cid + ",oldCid=" + cId + ",error=" + errorCode);
            e.printStackTrace();
        }
    }

    /**
     * Brings the remote certificate to revoked and the local key to a fresh state. The switch
     * falls through on purpose: ISSUED runs every step from applying for unlock onward,
     * TOBE_UNLOCKED starts at unlocking and PIN reset, TOBE_REVOKED starts at the local revoke,
     * and CERT_REVOKED only generates a new key pair and empties the cid. Errors are logged and
     * swallowed.
     */
    private void revokeLocalCert(String pinCode) {
        try {
            StatusRemoteCert statusRemoteCert = ismf.sdk.queryCertState();
            // The context's device is set on the device stub before any unlock or revoke step
            // works on it.
            ismf.sdk.devStub.setJDevice(smfCtx.jDevice);
            switch (statusRemoteCert) {
                case ISSUED:
                    //need to unlock and revoke cert,more complicated than other case
                    ismf.sdk.applyUnlockCert();
                case TOBE_UNLOCKED:
                    //unlock cert is OK,reset pin to the one the re-issue enrolls with
                    String certPIN = ismf.sdk.unlockCert();
                    // The unlock returns a certificate PIN, which is replaced with the pinCode the
                    // new enrollment will use and then verified before revocation is applied.
                    ismf.sdk.resetPin(certPIN, pinCode);
                    ismf.sdk.verifyPIN(pinCode);
                    //revoke cert
                    ismf.sdk.applyRevokeCert();
                case TOBE_REVOKED:
                    //apply and revoke cert is OK,revoke locally
                    ismf.sdk.certStub.revokeCertCore();
                    LogLiteSdk.w("revoke cert by revokeCore success!");
                case CERT_REVOKED:
                    // The new key pair uses the algorithm named by the certificate type's common
                    // name and its configured bit length.
                    AsymmAlgorithm algo = AsymmAlgorithm.valueOfByCommonName(smfCtx.certType.cert_type_key_asymm_algo);
                    int bitLen = smfCtx.certType.cert_type_key_bit_length;
                    JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
                    jDeviceEnroll.genKeyPair(algo, bitLen);
                    ismf.sdk.getUserInfoCfg().setCid("");
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            LogLiteSdk.e("Try to revoke cert error!detail=" + CheckKit.getStringFromThrow(e));
        }
    }

    /**
     * For an ISSUED certificate, applies for and performs an unlock, then resets the PIN to
     * pinCode and verifies it; any other remote state is only logged, and errors are logged and
     * swallowed.
     */
    private void unlockLocalPin(String pinCode) {
        try {
            StatusRemoteCert statusRemoteCert = ismf.sdk.queryCertState();
            ismf.sdk.devStub.setJDevice(smfCtx.jDevice);
            switch (statusRemoteCert) {
                case ISSUED:
                    ismf.sdk.applyUnlockCert();
                    String certPIN = ismf.sdk.unlockCert();
                    ismf.sdk.resetPin(certPIN, pinCode);
                    ismf.sdk.verifyPIN(pinCode);
                    break;
                default:
                    LogLiteSdk.e("Wired error,local cert exist but no cert history in cdss!");
                    break;
            }
        } catch (Throwable e) {
            LogLiteSdk.e("Try to revoke cert error!detail=" + CheckKit.getStringFromThrow(e));
        }
    }

    @Override
    @LogField({"type", "smsCode"})
    public synchronized Result<Boolean> authSMSCode(int type, String smsCode) {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
            return result;
        }
        if (StringUtils.isEmpty(smsCode)) {
            Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
            return result;
        }
        try {
            HashMap<String, Object> customcpnes = new HashMap<>();
            customcpnes.put("auth_sms", smsCode);
            ismf.sdk.auth(TypeAuth.AUTH_SMS, customcpnes);
            //认证成功了
            SMSTokenHelper.SetToken(smsCode);
            result.setObject(true);
            result.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (Exception e) {
            // Exceptions keep their message and Throwables their full text; both map through
            // getCDSError with the SMS auth failure as fallback.
            logErrStr(e.getMessage(), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_AUTHCODE_SMS_AUTH_FAILED));
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_AUTHCODE_SMS_AUTH_FAILED));
        }
        LogKiam.LogVector(type, smsCode, result);
        return result;
    }

    @Override
    @LogField({"userName", "mobile", "smsCode"})
    public synchronized Result<Boolean> authUserInfo(String userName, String mobile, String smsCode) {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(smsCode)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            HashMap<String, Object> customcpnes = new HashMap<>();
            customcpnes.put("auth_sms", smsCode);
            ismf.sdk.auth(TypeAuth.AUTH_SMS, customcpnes);
            //认证成功了
            SMSTokenHelper.SetToken(smsCode);
            result.setObject(true);
            result.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (Exception e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_ACTIVE_FAILED));
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_ACTIVE_FAILED));
        }
        LogKiam.LogVector(userName, mobile, result);
        return result;
    }


    @Override
    @LogField("passwd")
    public synchronized Result<String> authUserPwd(String passwd) {
        TimeCostLogger.getInstance().init(false, "SDK_authUserPwd");
        TimeCostLogger.getInstance().logStart(1, "start_authUserPwd");
        Result<String> resultdata = new Result<>();
        resultdata.setObject("");
        try {
            // An empty URL bundle, meaning initialize has not stored URLs, or an empty password
            // gives SSO_JW_ERROR_DATA before any network call.
            if (mServerUrlBundle.isUrlEmpty() || StringUtils.isEmpty(passwd)) {
                Result.setResult(resultdata, SmfError.SSO_JW_ERROR_DATA);
                return resultdata;
            }
            if (mContext == null) {
                Result.setResult(resultdata, SmfError.SSO_JW_INIT_INVALIDATE_APP_CONTEXT_ERROR);
            }
            //密码认证前先停止代理
            ProxyStatusManager.checkAndStopProxy(2);
            // The uid comes from the SDK user config, so this needs initialize to have created
            // ismf; otherwise the access throws and is caught below.
            ResultEntity<ResponseGetTGTMfaBean> netTGT_Mfa = ApiNet.getInstance().getTGT_mfa("pwd", ismf.sdk.getUserInfoCfg().uid, passwd);
            // Codes 30106, 30105, 50201 and 50301 are reported as wrong user info, keeping the
            // server message.
            if (netTGT_Mfa.getCode() == 30106 || netTGT_Mfa.getCode() == 30105
                    || netTGT_Mfa.getCode() == 50201 || netTGT_Mfa.getCode() == 50301) {
                Result.setResult(resultdata, SmfError.SSO_JW_AUTH_PWD_FAILED_WRONG_USERINFO);
                resultdata.setMessage(netTGT_Mfa.getMessage());
            } else if (netTGT_Mfa.getCode() == 30108 || netTGT_Mfa.getCode() == 50206) {
                Result.setResult(resultdata, SmfError.SSO_JW_AUTH_PWD_FAILE_USER_UN_ACTIVE);
            } else if (netTGT_Mfa.getCode() == 20000 || netTGT_Mfa.getCode() == 20100) {
                //认证成功，根据本地证书和服务端pin的情况返回结果
                ResponseGetTGTMfaBean data = netTGT_Mfa.getData();
                // The session id is returned as the object on every accepted code, even when the
                // error code then reports a missing local certificate.
                resultdata.setObject(data.getSessionId());
                boolean certPinServerExist = mPinManager.hasCertPinServer();
                // Example matrix: no local certificate with a server PIN gives
                // NOCERT_LOCAL_HASCERT_OTHER_TERM, neither gives ACTIVE_FAILED_NOCERT_LOCAL, and a
                // local certificate gives OK for 20000 or NEED_NEXT_AUTH for 20100 whether or not
                // a server PIN exists.
                if (!mPinManager.checkCertExist(false)) {
                    if (certPinServerExist) {
                        Result.setResult(resultdata, SmfError.SSO_JW_AUTH_PWD_FAILED_NOCERT_LOCAL_HASCERT_OTHER_TERM);
                    } else {
                        Result.setResult(resultdata, SmfError.SSO_JW_ACTIVE_FAILED_NOCERT_LOCAL);
                    }
                } else {
                    if (certPinServerExist) {
                        if (netTGT_Mfa.getCode() == 20000) {
                            Result.setResult(resultdata, SmfError.SSO_JW_OK);
                        } else {
                            Result.setResult(resultdata, SmfError.SSO_JW_AUTH_PWD_SUCCESS_NEED_NEXT_AUTH);
                        }
                    } else {
                        LogLiteSdk.w("important action,have cert in local but no pin at server,try to revoke cert and then re-issue!");
                        if (netTGT_Mfa.getCode() == 20000) {
                            Result.setResult(resultdata, SmfError.SSO_JW_OK);
                        } else {
                            Result.setResult(resultdata, SmfError.SSO_JW_AUTH_PWD_SUCCESS_NEED_NEXT_AUTH);
                        }
                    }
                }
            } else {
                //其他未知异常情况
                Result.setResult(resultdata, SmfError.SSO_JW_AUTH_PWD_FAILD);
                // Unknown codes keep the raw server code and message after the generic password
                // failure has filled the detail.
                resultdata.setErrorCode(netTGT_Mfa.getCode());
                resultdata.setMessage(netTGT_Mfa.getMessage());
            }
        } catch (SSOApiException e) {
            logErrStr(e.getMessage().toString(), resultdata, SmfError.SSO_JW_SSO_SERVER_ERROR);
        } catch (Exception e) {
            logErrStr(e.getMessage(), resultdata, SmfError.SSO_JW_AUTH_PWD_FAILD);
        } catch (Throwable throwable) {
            logErrStr(CheckKit.getStringFromThrow(throwable), resultdata, SmfError.SSO_JW_AUTH_PWD_FAILD);
        }
        TimeCostLogger.getInstance().logEnd(2);
        LogKiam.LogVector(passwd, resultdata);
        return resultdata;
    }

    /**
     * Returns null, so callers receive no Result object from this method.
     */
    @Override
    public Result<Boolean> getUserInfo(String sessionID) {
        return null;
    }

    /**
     * Downloads the SSL policy from the CDS server on every call without using or filling the
     * SSL_POLICY cache, and returns its UTF-8 text.
     */
    @Override
    public Result<String> SSO_GetSSLProxyPolicy() {
        Result<String> result = new Result<>();
        result.setObject("");
        try {
            Map<String, Object> sslPolicyResult = ismf.sdk.downloadPolicy(null, TypePolicy.E_SSL);
            String decoderData;
            // An empty download still returns SSO_JW_OK, with an explanatory message in place of
            // the policy text.
            if (sslPolicyResult == null || sslPolicyResult.size() == 0) {
                LogLiteSdk.e("下载的策略内容为空");
                decoderData = "CDS服务端未设置代理策略";
            } else {
                LogLiteSdk.d("下载的策略内容：" + sslPolicyResult.toString());
                Map<TypePolicy, Policy> entityMap = PolicyParseHelper.getPolicyMap(sslPolicyResult);
                String sslPolicyString = PolicyParseHelper.getSSLPolicyString(entityMap);
                decoderData = PolicyParseHelper.getUTF8Name(sslPolicyString);
                // A null UTF-8 conversion also returns SSO_JW_OK with an explanatory message as
                // the object.
                if (decoderData == null) {
                    decoderData = "CDS服务端设置的代理策略内容为空";
                }
            }
            result.setObject(decoderData);
            result.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (CdsApiException e) {
            logErrStr(e.getMessage().toString(), result, SmfError.SSL_JW_DOWNLOAD_SSL_POLICY_FAILED);
            e.printStackTrace();
        } catch (CdsSdkException e) {
            logErrStr(e.getMessage().toString(), result, SmfError.SSL_JW_PARSER_SSL_POLICY_FAILED);
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Delegates with an empty extra-parameter map.
     */
    @Override
    public Result<String> getSTDirectly(String pinCode, String userName, String serviceCode) {
        Map<String, String> map = new HashMap<>();
        return getSTDirectly(pinCode, userName, serviceCode, map);
    }

    /**
     * Gets a service ticket in one call: checks context and service code, requires a fully passing
     * PIN check, fetches a TGT if none is held, requests the ticket and, for five codes, refreshes
     * the TGT once and retries.
     */
    @Override
    @LogField({"pinCode", "token", "service"})
    public synchronized Result<String> getSTDirectly(String pinCode, String userName, String serviceCode, Map<String, String> ForOther) {
        TimeCostLogger.getInstance().init(false, "SDK_getSTDirectly");
        TimeCostLogger.getInstance().logStart(1, "start_getSTDirectly");
        Result<String> result = new Result<>();
        result.setObject("");
        LogLiteSdk.d("Current SDK stub location at " + this);
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                LogLiteSdk.d("CdsUrl=" + ((mServerUrlBundle.getCdsUrl() == null) ? "null" : mServerUrlBundle.getCdsUrl()));
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(serviceCode)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            // Only 0 is accepted here, so a PIN that matches the server copy while no local
            // certificate exists (result 1) is refused through getVerifyPINError.
            int verifyPIN_RES = verifyPIN(pinCode);
            if (verifyPIN_RES != 0) {
                Result.setResult(result, JWServerStatusCode.getVerifyPINError(verifyPIN_RES));
                LogKiam.LogVector(pinCode, userName, result);
                return result;
            }
            // A TGT is requested up front only when none is held; a stale one is handled by the
            // retry below.
            if (StringUtils.isEmpty(mTGTmanager.getCurrentTGT())) {
                //尝试主动在获取一次TGT
                mTGTmanager.getTGT_TypePkcs7(pinCode, userName, ForOther);
            }
            //获取ST失败，重试一次获取TGT 重新获取ST
            ResponseSTBean st = ApiNet.getInstance().netST(mTGTmanager.getCurrentTGT(), serviceCode);
            // Codes 50102, 50103, 50104, 30101 and 30102 lead to exactly one TGT refresh and a
            // second ticket request; other codes are final.
            if (st.getCode() == 50102 ||
                    st.getCode() == 50103 ||
                    st.getCode() == 50104 ||
                    st.getCode() == 30101 ||
                    st.getCode() == 30102) {
                mTGTmanager.getTGT_TypePkcs7(pinCode, userName, ForOther);
                ResponseSTBean stOrigin = ApiNet.getInstance().netST(mTGTmanager.getCurrentTGT(), serviceCode);
                if (stOrigin.getCode() == 20000) {
                    result.setObject(stOrigin.getData());
                    result.setErrorCode(SmfError.SSO_JW_OK.getId());
                } else {
                    Result.setResult(result, SmfError.SSO_JW_GET_ST_FAILED);
                    // A failed retry is reported with the first response's code, not the retry's.
                    result.setErrorCode(st.getCode());
                }
            } else if (st.getCode() == 20000) {
                result.setObject(st.getData());
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
            } else {
                Result.setResult(result, SmfError.SSO_JW_GET_ST_FAILED);
                result.setErrorCode(st.getCode());
            }
        } catch (SmfSdkException e) {
            // SDK failures, including the PIN check's own exceptions, map through getCDSError with
            // the invalid TGT error as fallback, and the message is then reset to the exception
            // text.
            logErrStr(e.getMessage(), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_INVALIDATE_TGT));
            result.setMessage(e.getMessage());
        } catch (SSOApiException e) {
            logErrStr(e.getMessage(), result, JWServerStatusCode.getSSOError(e));
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, SmfError.SSO_JW_GET_ST_FAILED);
        }
        TimeCostLogger.getInstance().logEnd(2);
        LogKiam.LogVector(pinCode, userName, serviceCode, result);
        return result;
    }

    @Override
    @LogField({"service"})
    public synchronized Result<String> getServiceTicket(String service) {
        Result<String> result = new Result<>();
        result.setObject("");
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(service)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            if (StringUtils.isEmpty(mTGTmanager.getCurrentTGT())) {
                Result.setResult(result, SmfError.SSO_JW_INVALIDATE_TGT);
                return result;
            }
            ResponseSTBean st = ApiNet.getInstance().netST(mTGTmanager.getCurrentTGT(), service);
            // The same five codes that make getSTDirectly retry are reported here as an invalid
            // TGT.
            if (st.getCode() == 50102 ||
                    st.getCode() == 50103 ||
                    st.getCode() == 50104 ||
                    st.getCode() == 30101 ||
                    st.getCode() == 30102) {
                result.setMessage(SmfError.SSO_JW_INVALIDATE_TGT.getDesc());
                result.setErrorCode(SmfError.SSO_JW_INVALIDATE_TGT.getId());
            } else if (st.getCode() == 20000) {
                result.setObject(st.getData());
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
            } else {
                // Other codes are returned raw with no message or detail.
                result.setErrorCode(st.getCode());
            }
        } catch (SSOApiException e) {
            logErrStr(e.getMessage().toString(), result, JWServerStatusCode.getSSOError(e));
        } catch (Exception e) {
            logErrStr(e.getMessage().toString(), result, SmfError.SSO_JW_GET_ST_FAILED);
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, SmfError.SSO_JW_GET_ST_FAILED);
        }
        LogKiam.LogVector(service, result);
        return result;
    }

    /**
     * 证书登录，验证PIN码，对时间戳做电子签名，
     * 再通过PKCS7方式获取TGT
     * 返回Result
     */
    @Override
    public Result<Boolean> certLogin(String pinCode, String userName) {
        // Delegates with an empty extra-parameter map.
        Map<String, String> map = new HashMap<>();
        return certLogin(pinCode, userName, map);
    }

    /**
     * Certificate login: requires a valid context, a non-empty PIN and a local certificate, a PIN
     * check that returns 0, a local PIN verification, a test signature over the current time, and
     * then a TGT obtained by the PKCS7 method.
     */
    @Override
    @LogField({"pinCode", "token"})
    public synchronized Result<Boolean> certLogin(String pinCode, String userName, Map<String, String> ForOther) {
        Result<Boolean> loginResult = new Result<>();
        loginResult.setObject(false);
        try {
            //验证pin
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(loginResult, SmfError.SMF_INVALIED_SMF_CTX);
                return loginResult;
            }
            if (StringUtils.isEmpty(pinCode)) {
                Result.setResult(loginResult, SmfError.SSO_JW_ERROR_DATA);
                return loginResult;
            }
            // A missing local certificate is thrown as an SmfSdkException, so it is reported as
            // SSO_JW_CERT_LOGIN_FAILED with that text.
            if (!mPinManager.checkCertExist(false)) {
                throw new SmfSdkException("本地不存在证书");
            }
            int verifyPIN_RES = verifyPIN(pinCode);
            if (verifyPIN_RES != 0) {
                Result.setResult(loginResult, JWServerStatusCode.getVerifyPINError(verifyPIN_RES));
                LogKiam.LogVector(pinCode, userName, loginResult);
                return loginResult;
            }
            // Verifies the PIN on the local certificate as well, on top of the server-side check
            // in verifyPIN.
            Result<Integer> verifyPINResult = ismf.SMF_VerifyPin(smfCtx, pinCode);
            CheckKit.checkNotOkStop(verifyPINResult);
            //时间戳用秒做单位
            String messageData = (System.currentTimeMillis() / 1000) + "";
            ismf.SMF_SignMessage(smfCtx, true, messageData.getBytes());
            CheckKit.checkNotOkStop(verifyPINResult);
            //通过PKCS7方式获取TGT
            mTGTmanager.getTGT_TypePkcs7(pinCode, userName, ForOther);
            loginResult.setObject(true);
            loginResult.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (SmfSdkException e) {
            logErrStr(e.getMessage().toString(), loginResult, SmfError.SSO_JW_CERT_LOGIN_FAILED);
        } catch (SSOApiException e) {
            logErrStr(e.getMessage().toString(), loginResult, JWServerStatusCode.getSSOError(e));
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), loginResult, SmfError.SSO_JW_CERT_LOGIN_FAILED);
        }
        LogKiam.LogVector(pinCode, userName, loginResult);
        return loginResult;
    }

    @Override
    @LogField({"pinCode"})
    public synchronized Result<Boolean> verifyPin(String pinCode) {
        TimeCostLogger.getInstance().init(false, "SDK_verifyPin");
        TimeCostLogger.getInstance().logStart(1, "start_verifyPin");
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        LogLiteSdk.d("Current SDK stub location at " + this);
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                LogLiteSdk.d("CdsUrl=" + ((mServerUrlBundle.getCdsUrl() == null) ? "null" : mServerUrlBundle.getCdsUrl()));
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(pinCode)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            int verifyPIN_RES = verifyPIN(pinCode);
            if (verifyPIN_RES == 0) {
                result.setObject(true);
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
            } else {
                Result.setResult(result, JWServerStatusCode.getVerifyPINError(verifyPIN_RES));
            }
        } catch (SmfSdkException e) {
            logErrStr(e.getMessage().toString(), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_VERIFY_PIN_EXCEPTION_FAILED));
        } catch (SSOApiException e) {
            logErrStr(e.getMessage().toString(), result, JWServerStatusCode.getSSOError(e));
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, SmfError.SSO_JW_VERIFY_PIN_EXCEPTION_FAILED);
        }
        TimeCostLogger.getInstance().logEnd(2);
        LogKiam.LogVector(pinCode, result);
        return result;
    }

    /**
     * Returns null, so callers receive no Result object from this method.
     */
    @Override
    public Result<Boolean> pwdLogin(String s, String s1) {
        return null;
    }

    //验证pin：0 验证通过，1 仅服务端pin验证通过（本地无证书），2 pin错误
    private int verifyPIN(String pinCode) throws SmfSdkException, SSOApiException {
        // Example matrix: server PIN and local certificate check the server copy and, on a match,
        // bring the local PIN in line; a server PIN alone gives 1 on a match; a local certificate
        // alone is verified locally and its PIN is then uploaded to the server; neither throws.
        if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
            throw new SmfSdkException(SmfError.SMF_INVALIED_SMF_CTX.getDesc());
        }
        boolean hasServerPin = mPinManager.hasCertPinServer();
        boolean pinCertExist = mPinManager.checkCertExist(false);
        if (hasServerPin && pinCertExist) {
            if (mPinManager.checkCertPinServer(pinCode)) {
                mPinManager.checkAndChangeLocalPin(pinCode);
                return 0;
            } else {
                return 2;
            }
        } else if (hasServerPin) {
            if (mPinManager.checkCertPinServer(pinCode)) {
                return 1;
            } else {
                return 2;
            }
        } else if (pinCertExist) {
            // Only a local-only setup reaches this local check, and its success copies the PIN to
            // the server so later calls take the server path.
            Result<Integer> verifyPinResult = ismf.SMF_VerifyPin(smfCtx, pinCode);
            if (verifyPinResult.getErrorCode() == 0) {
                mPinManager.uploadServerPin(ismf.sdk.getUserInfoCfg().uid, pinCode);
                return 0;
            } else if(verifyPinResult.getErrorCode() == SmfError.SMF_ERROR_EXEC_SMF_VERIFYPIN_WRONG_PIN.getId()){
                return 2;
            }else{
                // Local verification errors other than a wrong PIN are thrown with the SDK detail
                // rather than returned as 2.
                throw new SmfSdkException("验证本地pin异常:"+verifyPinResult.getDetail());
            }
        } else {
            throw new SmfSdkException("no cert in server and local");
        }
    }

    /**
     * A non-empty caller tid wins; otherwise the IMEI from PhoneUtils is used, and if that is
     * empty the Base64 form of the uid's SM3 digest.
     */
    private String getValidateTid(String uid, String ValidateTid) throws NoSuchAlgorithmException {
        String generateTid;
        if (!TextUtils.isEmpty(ValidateTid)) {
            generateTid = ValidateTid;
        } else {
            //没有传入tid时优先使用IMEI，否则使用uid的SM3摘要
            mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = PhoneUtils.getIMEI();
            if (!TextUtils.isEmpty(imei)) {
                generateTid = imei;
            } else {
                generateTid = EncryptUtil.Base64_SM3(uid.getBytes());
            }
        }
        return generateTid;
    }

    @Override
    @LogField({"newPin"})
    public synchronized Result<Boolean> unlockPin(String userName, String newPin) {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(newPin)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            LogLiteSdk.d("try to stop proxy before unlockpin！");
            ProxyStatusManager.checkAndStopProxy(2);
            if (!mPinManager.checkCertExist(false)) {
                // Without a local certificate or a server PIN there is nothing to unlock, giving
                // SSO_JW_UNLOCK_PIN_FAILED_NOCERT_SERVER_AND_LOCAL.
                if (mPinManager.hasCertPinServer()) {
                    mPinManager.uploadServerPin(ismf.sdk.getUserInfoCfg().uid, newPin);
                    Result.setResult(result, SmfError.SSO_JW_OK);
                } else {
                    Result.setResult(result, SmfError.SSO_JW_UNLOCK_PIN_FAILED_NOCERT_SERVER_AND_LOCAL);
                }
                LogKiam.LogVector(userName, newPin, result);
                return result;
            }
            ismf.sdk.termStub.initTerm(mContext);
            Result<Boolean> boolean1 = ismf.SMF_PinReset(smfCtx, newPin);
            CheckKit.checkNotOkStop(boolean1);
            // The server copy is updated only after the local reset has passed its check, so both
            // hold newPin on success.
            mPinManager.uploadServerPin(ismf.sdk.getUserInfoCfg().uid, newPin);
            // Handles are reset and the cookie cleared after the local reset.
            resetHandle();
            HeadParams.setCookie_value("");
            result.setObject(true);
            result.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (SmfSdkException e) {
            logErrStr(e.getMessage(), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_UNLOCK_PIN_FAILED));
        } catch (SSOApiException e) {
            logErrStr(e.getMessage(), result, SmfError.SSO_JW_SSO_SERVER_ERROR);
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_UNLOCK_PIN_FAILED));
        }
        LogKiam.LogVector(userName, newPin, result);
        return result;
    }

    @Override
    @LogField({"oldPin", "newPin"})
    public synchronized Result<Boolean> changePin(String oldPin, String newPin) {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(oldPin) || StringUtils.isEmpty(newPin)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            if (!mPinManager.checkCertExist(false)) {
                if (mPinManager.hasCertPinServer() && mPinManager.checkCertPinServer(oldPin)) {
                    mPinManager.uploadServerPin(ismf.sdk.getUserInfoCfg().uid, newPin);
                    Result.setResult(result, SmfError.SSO_JW_CHANGE_PIN_SUCCCESS_NOCERT);
                    LogKiam.LogVector(oldPin, newPin, result);
                    return result;
                } else {
                    // No local certificate and a missing or mismatched server PIN are reported
                    // together as SSO_JW_CHANGE_PIN_FAILED with this text.
                    throw new SmfSdkException("本地不存在证书,且服务端无设置过手势pin的纪录");
                }
            }
            Result<Integer> boolean1 = ismf.SMF_ChangePin(smfCtx, oldPin, newPin);
            CheckKit.checkNotOkStop(boolean1);
            mPinManager.uploadServerPin(ismf.sdk.getUserInfoCfg().uid, newPin);
            result.setObject(true);
            result.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (SmfSdkException e) {
            logErrStr(e.getMessage().toString(), result, SmfError.SSO_JW_CHANGE_PIN_FAILED);
        } catch (SSOApiException e) {
            //回滚本地已修改的pin
            Result<Integer> rollbackPin = ismf.SMF_ChangePin(smfCtx, newPin, oldPin);
            logErrStr(e.getMessage().toString() + rollbackPin.toString(), result, SmfError.SSO_JW_SSO_SERVER_ERROR);
        } catch (Throwable e) {
            //回滚本地已修改的pin
            Result<Integer> rollbackPin = ismf.SMF_ChangePin(smfCtx, newPin, oldPin);
            logErrStr(CheckKit.getStringFromThrow(e) + rollbackPin.toString(), result, SmfError.SSO_JW_CHANGE_PIN_FAILED);
        }
        LogKiam.LogVector(oldPin, newPin, result);
        return result;
    }

    @Override
    @LogField("pin")
    public synchronized Result<Boolean> cleanup(String pin) {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(pin)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            if (!mPinManager.checkCertExist(false)) {
                throw new SmfSdkException("本地不存在证书");
            }
            //验证pin后吊销证书并清除本地数据
            CheckKit.checkNotOkStop(ismf.SMF_VerifyPin(smfCtx, pin));
            CheckKit.checkNotOkStop(ismf.SMF_CertRevoke(smfCtx));
            CheckKit.checkNotOkStop(ismf.SMF_clear());
            result.setObject(true);
            result.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (SmfSdkException e) {
            logErrStr(e.getMessage().toString(), result, SmfError.SSO_JW_CLEAN_UP_FAILED);
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, SmfError.SSO_JW_CLEAN_UP_FAILED);
        }
        LogKiam.LogVector(pin, result);
        return result;
    }


    @Override
    @LogField({"passwd"})
    public synchronized Result<Boolean> setUserPwd(String passwd) {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            if (mServerUrlBundle.isUrlEmpty() || StringUtils.isEmpty(passwd)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            if (mContext == null) {
                Result.setResult(result, SmfError.SSO_JW_INIT_INVALIDATE_APP_CONTEXT_ERROR);
            }
            ResultEntity<String> userActive = ApiNet.getInstance().userActive(ismf.sdk.getUserInfoCfg().uid, passwd);
            if (userActive.getCode() == 30401) {
                Result.setResult(result, SmfError.SSO_JW_SET_PWD_FAILED_ACTIVED_BY_OTHER_PWD);
            } else if (userActive.getCode() == 20000) {
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
                result.setObject(true);
            } else {
                result.setErrorCode(userActive.getCode());
                // A server reply without a message falls back to the text ECode has for that code.
                String errMessage = TextUtils.isEmpty(userActive.getMessage()) ? ECode.getMessgeByCode(userActive.getCode()) : userActive.getMessage();
                result.setMessage(errMessage);
                result.setDetail("服务端系统内部错误");
            }
        } catch (SSOApiException e) {
            logErrStr(e.getMessage().toString(), result, SmfError.SSO_JW_SSO_SERVER_ERROR);
        } catch (Exception e) {
            logErrStr(e.getMessage(), result, SmfError.SSO_JW_SET_PWD_FAILED_ACTIVED);
        } catch (Throwable throwable) {
            logErrStr(CheckKit.getStringFromThrow(throwable), result, SmfError.SSO_JW_SET_PWD_FAILED_ACTIVED);
        }
        LogKiam.LogVector(passwd, result);
        return result;
    }

    @Override
    @LogField({"oldPasswd", "newPasswd"})
    public synchronized Result<Boolean> changeUserPwd(String passwd, String newPasswd) {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            if (mServerUrlBundle.isUrlEmpty() || StringUtils.isEmpty(passwd) || StringUtils.isEmpty(newPasswd)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            if (mContext == null) {
                Result.setResult(result, SmfError.SSO_JW_INIT_INVALIDATE_APP_CONTEXT_ERROR);
                return result;
            }
            ResultEntity<String> changePassword = ApiNet.getInstance().changePassword(ismf.sdk.getUserInfoCfg().uid, passwd, newPasswd);
            if (changePassword.getCode() == 20000) {
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
                result.setObject(true);
            } else {
                result.setErrorCode(changePassword.getCode());
                result.setMessage(changePassword.getMessage());
                result.setDetail(SmfError.SSO_JW_CHANGE_PWD_FAILED.getAdvice());
            }
        } catch (SSOApiException e) {
            logErrStr(e.getMessage(), result, SmfError.SSO_JW_SSO_SERVER_ERROR);
        } catch (Exception e) {
            logErrStr(e.getMessage(), result, SmfError.SSO_JW_CHANGE_PWD_FAILED);
        } catch (Throwable throwable) {
            logErrStr(CheckKit.getStringFromThrow(throwable), result, SmfError.SSO_JW_CHANGE_PWD_FAILED);
        }
        LogKiam.LogVector(passwd, newPasswd, result);
        return result;
    }

    @Override
    @LogField({"newPasswd", "pinCode"})
    public synchronized Result<Boolean> unlockUserPwd(String newPasswd, String pinCode) {
        Result result = new Result<>();
        result.setObject(false);
        try {
            if (mServerUrlBundle.isUrlEmpty() || StringUtils.isEmpty(newPasswd)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            if (mContext == null) {
                Result.setResult(result, SmfError.SSO_JW_INIT_INVALIDATE_APP_CONTEXT_ERROR);
                return result;
            }
            if (StringUtils.isEmpty(pinCode)) {
                //如果pin为空则直接身份生效重设密码
                ResultEntity<String> resetPassword = ApiNet.getInstance().resetPassword(ismf.sdk.getUserInfoCfg().uid, newPasswd, SMSTokenHelper.getTokenData());
                if (resetPassword.getCode() == 20000) {
                    result.setObject(true);
                    Result.setResult(result, SmfError.SSO_JW_OK);
                } else {
                    result.setErrorCode(SmfError.SSO_JW_UNLOCK_PWD_FAILED.getId());
                    // Failures carry the server message behind a fixed prefix, with the unlock
                    // failure id and description.
                    String errMsg = "SSO 错误码:" + resetPassword.getMessage();
                    result.setMessage(errMsg);
                    result.setDetail(SmfError.SSO_JW_UNLOCK_PWD_FAILED.getDesc());
                }
                return result;
            }
            //区分有无证书解锁密码的逻辑处理
            if (!mPinManager.checkCertExist(false) && !mPinManager.hasCertPinServer()) {
                Result.setResult(result, SmfError.SSO_JW_UNLOCK_PWD_FAILED_NO_PIN);
                LogKiam.LogVector(newPasswd, pinCode, result);
                return result;
            }
            int verifyPIN_RES = verifyPIN(pinCode);
            // Unlike certLogin and getSTDirectly, a server-only PIN match (1) is enough here.
            if (verifyPIN_RES == 0 || verifyPIN_RES == 1) {
                ResultEntity<String> resetPassword = ApiNet.getInstance().resetPassword(ismf.sdk.getUserInfoCfg().uid, newPasswd, SMSTokenHelper.getTokenData());
                if (resetPassword.getCode() == 20000) {
                    result.setObject(true);
                    Result.setResult(result, SmfError.SSO_JW_OK);
                } else {
                    result.setErrorCode(SmfError.SSO_JW_UNLOCK_PWD_FAILED.getId());
                    String errMsg = "SSO 错误码:" + resetPassword.getMessage();
                    result.setMessage(errMsg);
                    result.setDetail(SmfError.SSO_JW_UNLOCK_PWD_FAILED.getDesc());
                }
            } else {
                Result.setResult(result, JWServerStatusCode.getVerifyPINError(verifyPIN_RES));
            }
        } catch (SSOApiException e) {
            logErrStr(e.getMessage(), result, SmfError.SSO_JW_SSO_SERVER_ERROR);
        } catch (Exception e) {
            // Exceptions, including the PIN check's own, map through getCDSError with the unlock
            // failure as fallback.
            logErrStr(e.getMessage(), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_UNLOCK_PWD_FAILED));
        } catch (Throwable throwable) {
            logErrStr(CheckKit.getStringFromThrow(throwable), result, SmfError.SSO_JW_UNLOCK_PWD_FAILED);
        }
        LogKiam.LogVector(newPasswd, pinCode, result);
        return result;
    }

    /**
     * 业务签名，调用验证PIN码接口，签名
     */
    @Override
    @LogField({"pinCode", "data", "appId"})
    public synchronized Result<Boolean> qrLoginConfirm(String pinCode, String userName, String appId) {
        // Confirms a QR login: userName carries the Base64 QR payload. The payload text as
        // received is signed with the local certificate, the payload is decoded to JSON to find
        // the session id, and the signature goes to the SSO server with appId.
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            //验证pin
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(userName)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            if (!mPinManager.checkCertExist(false)) {
                throw new SmfSdkException("本地不存在证书");
            }
            int verifyPIN_RES = verifyPIN(pinCode);
            if (verifyPIN_RES != 0) {
                Result.setResult(result, JWServerStatusCode.getVerifyPINError(verifyPIN_RES));
                LogKiam.LogVector(pinCode, userName, appId, result);
                return result;
            }
            // The signature covers the bytes of the Base64 text itself, not the decoded JSON.
            Result<Byte> pkcs7result = ismf.SMF_SignMessage(smfCtx, true, userName.getBytes());
            CheckKit.checkNotOkStop(pkcs7result);
            // The signature bytes from the Result are passed through
            // StringKit.translateByteArrayRev and turned into a string sent to the server.
            String info = new String(StringKit.translateByteArrayRev(pkcs7result.getObjectArray()));
            //用二维码SSO_URL做登录请求
            LogLiteSdk.d("Before pattern data=：Base64 data=" + userName);
            // The payload is Base64-decoded and read as UTF-8 JSON into the QR data bean.
            String resultDecode = new String(Base64.decode(userName, Base64.DEFAULT), "utf-8");
            LogLiteSdk.d("Before pattern data=：" + resultDecode);
            Gson jsonParser = new Gson();
            Type type = new TypeToken<ResponseQrCodeBean.DataBean>() {
            }.getType();
            ResponseQrCodeBean.DataBean dataBean = (ResponseQrCodeBean.DataBean) jsonParser.fromJson(resultDecode, type);
            String ssoURL = dataBean.getSsoUrl();
            // The session id is the last path segment of the SSO URL, e.g. "a/b/xyz" gives "xyz".
            String sessionid = ssoURL.split("/")[ssoURL.split("/").length - 1];
            ResponseQrCodeBean qrCodeLogin = ApiNet.getInstance().QrCodeLogin(appId, "1234", sessionid, info);
            if (qrCodeLogin.getCode() == 20000) {
                result.setObject(true);
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
            } else {
                Result.setResult(result, SmfError.SSO_JW_QRCODE_CONFIRM_FAILED);
                result.setMessage(qrCodeLogin.getMessage());
                result.setErrorCode(qrCodeLogin.getCode());
            }
        } catch (SmfSdkException e) {
            logErrStr(e.getMessage().toString(), result, SmfError.SSO_JW_QRCODE_CONFIRM_FAILED);
        } catch (SSOApiException e) {
            logErrStr(e.getMessage().toString(), result, JWServerStatusCode.getSSOError(e));
        } catch (Throwable throwable) {
            logErrStr(CheckKit.getStringFromThrow(throwable), result, SmfError.SSO_JW_QRCODE_CONFIRM_FAILED);
        }
        LogKiam.LogVector(pinCode, userName, appId, result);
        return result;
    }

    /**
     * 扫一扫，直接调用sso接口验证二维码
     */
    @Override
    public Result<String> qrLoginSearch(String pinCode, String userName, String appId) {
        // Delegates with an empty extra-parameter map.
        Map<String, String> map = new HashMap();
        return qrLoginSearch(pinCode, userName, appId, map);
    }

    /**
     * Looks up QR code content: requires a PIN check of 0, gets a TGT when none is held, asks the
     * SSO server to verify userName (the QR content) with appId, and returns the server data
     * Base64-encoded.
     */
    @Override
    @LogField({"pinCode", "url", "appId"})
    public synchronized Result<String> qrLoginSearch(String pinCode, String userName, String appId, Map<String, String> ForOther) {
        Result<String> result = new Result<>();
        result.setObject("");
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(appId)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            int verifyPIN_RES = verifyPIN(pinCode);
            if (verifyPIN_RES != 0) {
                Result.setResult(result, JWServerStatusCode.getVerifyPINError(verifyPIN_RES));
                return result;
            }
            //没有TGT时通过PKCS7方式获取
            if (TextUtils.isEmpty(mTGTmanager.getCurrentTGT())) {
                // The TGT is requested with an empty user name, unlike certLogin and getSTDirectly
                // which pass the caller's name.
                mTGTmanager.getTGT_TypePkcs7(pinCode, "", ForOther);
            }
            ResponseQrCodeBean verifyResult = ApiNet.getInstance().QrCodeVerify(appId, "1234", mTGTmanager.getCurrentTGT(), userName);
            if (verifyResult.getCode() == 20000) {
                //对返回数据做Base64编码
                result.setObject(Base64.encodeToString(verifyResult.getData().toString().getBytes(), Base64.DEFAULT));
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
            } else if (verifyResult.getCode() == 50102 ||
                    verifyResult.getCode() == 50103 ||
                    verifyResult.getCode() == 50104 ||
                    verifyResult.getCode() == 30204 ||
                    verifyResult.getCode() == 30205) {
                //TGT失效，重新获取TGT后再验证一次
                mTGTmanager.getTGT_TypePkcs7(pinCode, "", ForOther);
                // This retry set uses 30204 and 30205 instead of the 30101 and 30102 used for
                // tickets; one refresh and one retry are made, and a failed retry keeps its own
                // code and message.
                ResponseQrCodeBean verifyResultReget = ApiNet.getInstance().QrCodeVerify(appId, "1234", mTGTmanager.getCurrentTGT(), userName);
                if (verifyResultReget.getCode() == 20000) {
                    //对返回数据做Base64编码
                    result.setObject(Base64.encodeToString(verifyResultReget.getData().toString().getBytes(), Base64.DEFAULT));
                    result.setErrorCode(SmfError.SSO_JW_OK.getId());
                } else {
                    Result.setResult(result, SmfError.SSO_JW_GET_ST_FAILED);
                    result.setErrorCode(verifyResultReget.getCode());
                    result.setMessage(verifyResultReget.getMessage());
                }
            } else {
                // The object carries fixed failure text on this path, not an empty string.
                result.setObject("获取二维码信息失败");
                Result.setResult(result, SmfError.SSO_JW_QRCODE_SEARCH_FAILED);
                result.setMessage(verifyResult.getMessage());
                result.setErrorCode(verifyResult.getCode());
            }
        } catch (SSOApiException e) {
            logErrStr(e.getMessage().toString(), result, JWServerStatusCode.getSSOError(e));
        } catch (Exception e) {
            logErrStr(e.getMessage().toString(), result, SmfError.SSO_JW_QRCODE_SEARCH_FAILED);
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, SmfError.SSO_JW_QRCODE_SEARCH_FAILED);
        }
        LogKiam.LogVector(pinCode, userName, appId, result);
        return result;
    }

    @Override
    public synchronized Result<Boolean> loginout() {
        // Logs out the held TGT on the SSO server; without a TGT it returns SSO_JW_INVALIDATE_TGT,
        // and on failure the TGT is kept with the raw server code and message.
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        if (StringUtils.isEmpty(mTGTmanager.getCurrentTGT())) {
            Result.setResult(result, SmfError.SSO_JW_INVALIDATE_TGT);
            return result;
        }
        try {
            ResponseLoginOutBean netLoginOut = ApiNet.getInstance().netLoginOut(mTGTmanager.getCurrentTGT());
            if (netLoginOut.getCode() == 20000) {
                //清空本地TGT
                mTGTmanager.saveCurrentTGT("");
                result.setObject(true);
                result.setErrorCode(SmfError.SSO_JW_OK.getId());
            } else {
                result.setMessage(netLoginOut.getMsg());
                result.setErrorCode(netLoginOut.getCode());
            }
        } catch (SSOApiException e) {
            logErrStr(e.getMessage().toString(), result, JWServerStatusCode.getSSOError(e));
        } catch (Exception e) {
            logErrStr(e.getMessage().toString(), result, SmfError.SSO_JW_LOGOUT_FAILED);
        } catch (Throwable e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, SmfError.SSO_JW_LOGOUT_FAILED);
        }
        return result;
    }

    @Override
    @LogField({"type", "name", "mobile"})
    public synchronized Result<Boolean> sendSMSAuthCode(int type, String userName, String mobile) {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            if (!CheckKit.validSmfCtx(smfCtx) || ismf == null) {
                Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
                return result;
            }
            if (StringUtils.isEmpty(mobile)) {
                Result.setResult(result, SmfError.SSO_JW_ERROR_DATA);
                return result;
            }
            if (type == SMSType.CERT_ISSUE.getType_id() && TextUtils.isEmpty(userName)) {
                Result.setResult(result, SmfError.SSO_JW_AUTHCODE_SEND_FAILED_USER_NANE_NULL);
                return result;
            }
            //重置密码的时候，先判断用户的状态，要是未激活不给发送验证码。
            if (type == SMSType.RESET_PASSWD.getType_id()) {
                // The status check is keyed by the mobile number; a non-20000 reply stops the send
                // and returns the server code with the message or the ECode text.
                ResultEntity<String> isUserActived = ApiNet.getInstance().isUserActived(mobile);
                if (isUserActived.getCode() != 20000) {
                    result.setErrorCode(isUserActived.getCode());
                    result.setMessage(TextUtils.isEmpty(isUserActived.getMessage()) ? ECode.getMessgeByCode(isUserActived.getCode()) : isUserActived.getMessage());
                    result.setDetail("服务端系统内部错误");
                    return result;
                }
                String isActivedString = isUserActived.getData();
                // Boolean.valueOf is true only for the text "true" in any case, so any other data,
                // including null, counts as not activated.
                if (!Boolean.valueOf(isActivedString)) {
                    Result.setResult(result, SmfError.SSO_JW_AUTH_PWD_FAILE_USER_UN_ACTIVE);
                    return result;
                }
            }
            HashMap<String, String> customcpnes = new HashMap<>();
            customcpnes.put("auth_request", mobile);
            // The user name is added only when given, so other SMS types may send the mobile
            // number alone.
            if (!TextUtils.isEmpty(userName)) {
                customcpnes.put("auth_username", userName);
            }
            String cdsType = SMSType.valueof(type).getTyep_cds_id();
            customcpnes.put("auth_action", cdsType);
            ismf.sdk.authApply(TypeAuth.AUTH_SMS, customcpnes);
            result.setObject(true);
            result.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (SSOApiException e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, SmfError.SSO_JW_SSO_SERVER_ERROR);
        } catch (CdsApiException e) {
            logErrStr(CheckKit.getStringFromThrow(e), result, JWServerStatusCode.getCDSError(e.getMessage(), SmfError.SSO_JW_FAILED_CDS_SERVER_CONNECT_FAILED));
        } catch (CdsSdkException throwable) {
            logErrStr(CheckKit.getStringFromThrow(throwable), result, JWServerStatusCode.getCDSError(throwable.getMessage(), SmfError.SSO_JW_FAILED_CDS_SERVER_CONNECT_FAILED));
        } catch (Throwable throwable) {
            logErrStr(CheckKit.getStringFromThrow(throwable), result, JWServerStatusCode.getCDSError(throwable.getMessage(), SmfError.SSO_JW_AUTHCODE_SEND_FAILED));
        }
        LogKiam.LogVector(type, userName, mobile, result);
        return result;
    }

    @Override
    public synchronized Result<Boolean> resetAll() {
        Result<Boolean> result = new Result<>();
        result.setObject(false);
        try {
            FileUtils.deleteFiles(mContext.getApplicationInfo().dataDir + "/assets", new String[]{"sdk.configuration.ini", "SKFConfig.ini", "skf@Root.db"});
            PolicyParseHelper.clearCachePolicy("");
            StorageManager.getInstance().insert("SSO_LATEST_UID", "");
            StorageManager.getInstance().insert("SSO_LATEST_VER", "");
            StorageManager.getInstance().insert("SSL_POLICY", "");
            result.setObject(true);
            result.setErrorCode(SmfError.SSO_JW_OK.getId());
        } catch (Throwable throwable) {
            logErrStr(CheckKit.getStringFromThrow(throwable), result, SmfError.SSO_JW_RESET_ALL_FAILED);
        }
        return result;
    }

    /**
     * Returns true only when a proxy is already running on the given port and the stored PIN and
     * non-empty stored uid equal the current PIN and SDK uid. A running proxy that fails the
     * comparison is stopped; errors, including a port that is not a number, give false.
     */
    private boolean checkIfPreStartUseful(String pinCode, String localport) {
        try {
            // An empty port is probed as 0.
            int port = !TextUtils.isEmpty(localport) ? Integer.parseInt(localport) : 0;
            boolean proxyStatus = ProxyStatusManager.getProxyStatus(port,false);
            if (proxyStatus) {
                LogLiteSdk.w("proxy has started by processLifeCycleManager");
                String existVer = StorageManager.getInstance().query("SSO_LATEST_VER", String.class);
                String uid = StorageManager.getInstance().query("SSO_LATEST_UID", String.class);
                //比较UID是否重复，策略是否重复
                if(pinCode.equals(existVer)&&!TextUtils.isEmpty(uid)&&uid.equals(ismf.sdk.getUserInfoCfg().uid)){
                    LogLiteSdk.w("proxy has started by processLifeCycleManager,policy is the same,return true directly!");
                    return true;
                }else{
                    LogLiteSdk.d("uid changed from "+uid+"to"+ismf.sdk.getUserInfoCfg().uid +" or key changed,stop proxy which is running,try to start a new proxy!");
                    ProxyStatusManager.stopProxy(2);
                }
            }
        } catch (Throwable e) {
            LogLiteSdk.e("stop proxy which is running,try to start a new proxy failed" + CheckKit.getStringFromThrow(e));
        }
        return false;
    }

    /**
     * Unloads the native store provider from the app's native library directory and loads it
     * again, then sets the first provider's handle on both the context's device and the device
     * stub's device, and clears PinManager's state.
     */
    private void resetHandle() throws CdsSdkException, DeviceException {
        ProviderMgr.getP7Provider().UnInitProvider(mContext.getApplicationInfo().nativeLibraryDir + "/libSKFFileStore.so");
        ProviderMgr.loadProvider("KOAL File Store v1.0", mContext);
        long llInstHandle = ProviderMgr.getProviders()[0].getHandle();
        smfCtx.jDevice.getHandle().resetHandle(llInstHandle);
        ismf.sdk.devStub.getJDevice().getHandle().resetHandle(llInstHandle);
        mPinManager.clearAll();
    }


    /**
     * Prints and logs the throwable, stores its full text as detail, and sets code and message
     * from CheckKit.checkException, or SMF_FAILED with errstr when no mapping is found.
     */
    public void logErr(Throwable throwable, String errstr, Result result) {
        throwable.printStackTrace();
        LogSaicSdk.e(errstr, throwable);
        result.setDetail(CheckKit.getStringFromThrow(throwable));
        CheckKit.ErrorKit error = CheckKit.checkException(throwable);
        logErrStr(error != null ? error.description : errstr, result, (error == null) ? SmfError.SMF_FAILED.getId() : error.code);
    }

    /**
     * Only a Boolean object is forced to false; a String object keeps what it held, e.g. an empty
     * string or a session id.
     */
    public void logErrStr(String errstr, Result result, long code) {
        if (result.getObject() instanceof Boolean) {
            result.setObject(false);
        }
        result.setMessage(errstr);
        result.setErrorCode(code);
    }

    /**
     * An empty errstr is replaced by the error's description; the detail is always overwritten
     * with the error's advice, and the error is logged.
     */
    public void logErrStr(String errstr, Result result, SmfError smfError) {
        if (result.getObject() instanceof Boolean) {
            result.setObject(false);
        }
        errstr = TextUtils.isEmpty(errstr) ? smfError.getDesc() : errstr;
        result.setMessage(errstr);
        result.setErrorCode(smfError.getId());
        result.setDetail(smfError.getAdvice());
        LogLiteSdk.e("Exception id=" + smfError.getId() + ",desc=" + smfError.getDesc() + ",advice=" + smfError.getAdvice());
    }


    //设置SSO服务地址
    private void setSSOURL(String provinceurlName) {
        // Besides the bundle, the address goes into the static host field of the SSO library's
        // Constants, which is shared across the process.
        Constants.mHost = provinceurlName;
        mServerUrlBundle.setSsoServerUrl(provinceurlName);
    }


}
