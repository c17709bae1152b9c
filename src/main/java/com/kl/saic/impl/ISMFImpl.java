/*
 * Implements the SDK's public operations over a local key device: setup, the certificate
 * lifecycle, signing and encryption, PIN handling, native TLS sessions and session-key ciphers.
 * Setup begins with SMF_Initialize_pre, which stores the server host, port and uid. SMF_Initialize
 * then derives the terminal id, fetches a Base64 JSON init policy and passes it to
 * SMF_InitializeOffline. That method builds the SMFCtx (certDevice, certType, jDevice) that most
 * later calls take. Certificate calls usually put the context's jDevice into sdk.devStub, read the
 * server-side status and move it forward through switch fall-through. The shared state is
 * userInfoCfg (uid, tid, cid), the sdk object and typeAuth, which SMF_AuthApply sets and
 * SMF_AuthFinal needs. Most methods report handled failures as an SmfError code in a Result rather
 * than throwing.
 */
package com.kl.saic.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.kl.saic.Exception.SmfSdkException;
import com.kl.saic.JInterface;
import com.kl.saic.SmfSdkFactory;
import com.kl.saic.bean.CertDevice;
import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCtx;
import com.kl.saic.bean.SMFSslCtx;
import com.kl.saic.constant.SignMethod;
import com.kl.saic.constant.SmfError;
import com.kl.saic.kit.CertKit;
import com.kl.saic.kit.CheckKit;
import com.kl.saic.kit.StringKit;
import com.kl.saic.sso.ssoJW.helper.policy.PolicyParseHelper;
import com.kl.saic.util.AndroidOSUpdateHelper;
import com.kl.saic.util.CertUtil;
import com.kl.saic.util.FileUtils;
import com.kl.saic.util.LogSaicSdk;
import com.kl.saic.util.TidHelper;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.helper.storage.StorageManager;
import com.norroro.sdk.util.ArgsUtils;
import com.norroro.sdk.util.GsonUtils;
import com.norroro.sdk.util.RSAUtils;
import com.blankj.utilcode.util.Utils;
import com.quavenia.sdk.SkfProviderFileStore;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kl.cds.android.sdk.bean.AuthFinalResults;
import kl.cds.android.sdk.bean.AuthInitResults;
import kl.cds.android.sdk.bean.InitParams;
import kl.cds.android.sdk.bean.policy.CertTypePolicy.CertType;
import kl.cds.android.sdk.constant.StatusLocalCert;
import kl.cds.android.sdk.constant.StatusRemoteCert;
import kl.cds.android.sdk.constant.TypeAuth;
import kl.cds.android.sdk.constant.TypeFeedback;
import kl.cds.android.sdk.constant.TypeUpdate;
import kl.cds.android.sdk.exception.CdsSdkErrorCode;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;
import kl.cds.android.sdk.helper.IDHelper;
import kl.cds.android.sdk.helper.TermInfoHelper;
import kl.cds.android.sdk.utils.EncryptUtil;
import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.tools.dfk.DeviceManager;
import kl.certdevice.JDevice;
import kl.certdevice.JDeviceEnroll;
import kl.certdevice.JDeviceMgr;
import kl.certdevice.bean.BlockCipherParam;
import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.bean.ECCCipherBlob;
import kl.certdevice.bean.ECCPublicKeyBlob;
import kl.certdevice.bean.ResultBlobAndHandle;
import kl.certdevice.bean.ReturnPINBean;
import kl.certdevice.callback.InputPINCallBack;
import kl.certdevice.constant.ContainerType;
import kl.certdevice.constant.PINType;
import kl.certdevice.constant.SymnCipher;
import kl.certdevice.exception.DeviceError;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.exception.WrongPINException;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.ProviderMgr;
import kl.certdevice.util.Args;
import kl.certdevice.util.JDeviceUtil;
import kl.certdevice.util.PKCS7Utils;
import kl.certdevice.util.SignAlgorithmUtil;
import kl.common.jni.utils.ReturnBytes;
import kl.crypto.gb.SM2Engine;
import kl.security.asn1.AbstractDataString;
import kl.security.asn1.DecodeException;
import kl.security.asn1.EncodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.ec.KoalEcPublicKey;
import kl.security.pki.x509.AuthorityKeyIdentifier;
import kl.security.pki.x509.BasicConstraints;
import kl.security.pki.x509.Certificate;
import kl.security.pki.x509.Identifiers;
import kl.security.pki.x509.RDNSequence;
import kl.security.pki.x509.SubjectKeyIdentifier;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Inherits sdk, userInfoCfg, apiClientCfg, mContext, CURRENT and the log helpers
 * (genStartCallLogInfo, genEndCallLogInfo, formatResult, logPending, logErrStr,
 * getStringFromThrow) from AbstractISMFImpl, because none of them is declared here. Most public
 * methods are synchronized on this instance, so two threads cannot interleave device work or
 * change sdk.devStub halfway through each other's call. SMF_Initialize_pre, SMF_clear,
 * SMF_AutoRegisterUser, SMF_GetOnlineInitPolicy, SMF_Uninitialize and the ECC agreement and SKF
 * cipher methods are not synchronized.
 */
public class ISMFImpl extends AbstractISMFImpl {

    /**
     * tidInit accepts this tidEx value and makes the terminal id equal to the uid.
     */
    public static final String TID_MODE_UID_EQUAL_TID = "uidEqualTid";
    /**
     * Selects the TidHelper-based terminal id in tidInit. The two-argument SMF_Initialize and
     * SMF_GetOnlineInitPolicy overloads pass it by default.
     */
    public static final String TID_MODE_OLD = "oldTidMode";

    static {
        // Runs once, when the class is first initialized, so the native SKF library is present
        // before any JInterface or ProviderLoader native call in this class. If the library cannot
        // be found, class initialization fails with UnsatisfiedLinkError and no instance can be
        // built.
        System.loadLibrary("SKF");
    }

    /**
     * Holds the auth type from the most recent successful SMF_AuthApply. It is assigned only after
     * sdk.authApply returns, so a failed apply leaves the previous value in place. No method in
     * this class clears it. SMF_AuthFinal uses it to choose which key in its map must be
     * non-empty.
     */
    private TypeAuth typeAuth = null;

    /**
     * The parent constructor runs first and sets up the inherited context and sdk state. The only
     * step added here is writing the build-info block to the debug log.
     */
    public ISMFImpl(Context context) {
        super(context);

        //记录sdk版本信息
        printDevAndAppInfo();
    }

    @Override
    public Result<Boolean> SMF_Initialize_pre(String uid, String... url) {
        LogSaicSdk.d("《==========================》SMF_Initialize_pre《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(uid, "uid");
        Args.notNull(url, "url");
        Result<Boolean> ret = new Result<>();
        if (url[0].split(":").length < 2) {// 服务器端口判断
            Result.setResult(ret, SmfError.SMF_ERROR_INVALID_URL_FORMAT);
            return ret;
        }
        // Initializes the utility library and the storage manager before the configuration setters
        // run, so later config and storage calls find them set up. Both are called on every
        // invocation, not only the first.
        Utils.init(CURRENT);
        StorageManager.init(mContext);
        String serviceHost = url[0].split(":")[0];
        String servicePort = url[0].split(":")[1];
        apiClientCfg.setServiceHost(serviceHost);
        apiClientCfg.setServicePort(servicePort);
        userInfoCfg.setUid(uid);
        // 释放SKF配置文件
        FileUtils.releaseSKFConfigFile(mContext);
        ret.setObject(true);
        Result.setResult(ret, SmfError.SMF_OK);
        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }


    /**
     * Deletes every application on the file-store device (through clearDev), then resets the
     * cached ids in the sdk's user configuration. Only a DeviceException is turned into
     * SMF_FAILED, with its text in the message. Any other exception reaches the caller. On success
     * the file store is initialized again, so it is usable without building a new instance.
     */
    @Override
    public Result<Boolean> SMF_clear() {
        LogSaicSdk.d("《==========================》SMF_clear《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        boolean isSuccess;
        Result ret = new Result();
        try {
            // 删除设备
            clearDev();
            //设备删除成功之后，删除缓存的相关认证信息
            IDHelper.reset(sdk.getUserInfoCfg());
            isSuccess = true;
        } catch (DeviceException e) {
            e.printStackTrace();
            ret.setMessage("deleteDir failed." + e.toString());
            isSuccess = false;
        }

        if (isSuccess) {
            SkfProviderFileStore.init(mContext);
            Result.setResult(ret, SmfError.SMF_OK);
        } else {
            Result.setResult(ret, SmfError.SMF_FAILED);
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    ////////////////////////////// smf接口 ///////////////////////////////////////////////
    @Override
    public Result<SMFCtx> SMF_Initialize(String uid, String url) {
        LogSaicSdk.d("《==========================》SMF_Initialize two param《==========================》");
        // 默认使用旧的tid生成方式
        return SMF_Initialize(uid, TID_MODE_OLD, url);
    }

    /**
     * Online initialization. The steps are: set host, port and uid; clear the cid; derive the tid;
     * check for OS updates; warm the policy cache; fetch the init policy over the network; parse
     * it into an SMFCtx; cache the policy. Only the four listed checked exceptions become
     * SMF_ERROR_EXEC_SMF_INITIALIZE. Runtime exceptions from parsing or device code reach the
     * caller.
     */
    @Override
    public synchronized Result<SMFCtx> SMF_Initialize(String uid, String tidEx, String url) {
        LogSaicSdk.d("《==========================》SMF_Initialize three param《==========================》");
        LogSaicSdk.d("uid:" + uid + " url:" + url);
        Result<SMFCtx> ret = new Result<>();// 该返回值没有ctx
        try {
            SMF_Initialize_pre(uid, url);

            // Clears the cid before the device is looked up. freshCid inside SMF_InitializeOffline
            // sets it again only when the chosen device has a container, so a new user without a
            // container keeps an empty cid.
            userInfoCfg.setCid("");

            // The tid has to be set before the policy cache key is built on the next calls,
            // because genCacheKey reads userInfoCfg.getTid().
            tidInit(uid, tidEx);
            //检测系统更新相关状态
            AndroidOSUpdateHelper.getInstance(mContext).check();
            //调用ssoJW，获取缓存的个人终端初始化数据
            PolicyParseHelper.TryGetCacheCDSPersonalTermPolicy(PolicyParseHelper.genCacheKey(userInfoCfg.getUid(), userInfoCfg.getTid()));

            // The fetched policy is expected to be Base64 text. When it is not, errorBase64 treats
            // it as a JSON error reply and always throws CdsSdkException, which the catch below
            // turns into an error Result.
            String initPolicy = sdk.termStub.initTerm(mContext);//该操作要联网
            if (!Base64.isArrayByteBase64(initPolicy.getBytes())) {
                errorBase64(initPolicy);
            }

            // ret is replaced by the offline result, so a device or parse failure there sets the
            // error code returned from here.
            ret = SMF_InitializeOffline(userInfoCfg.getTid(), initPolicy);
            //将本次初始化数据缓存到ssoJW内部的缓存队列中
            PolicyParseHelper.insertCacheCDSPersonalTermPolicy(userInfoCfg.getTid(), initPolicy);
        } catch (CdsSdkException | CdsApiException | DeviceException
                | NoSuchAlgorithmException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_INITIALIZE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Parses the Base64 JSON init policy into a new SMFCtx and selects the device to use. The
     * expected shape is {"initiallize_param": {"cert_device": {...}, "cert_type": {...},
     * "protocol_type": ...}, "hash_algo": ..., "hash_value": ...}, which is the shape SMF_CertBind
     * produces. Decoding, JSON parsing and the map lookups run outside any try. A malformed sParam
     * or a missing "initiallize_param" therefore ends in a runtime exception to the caller, not an
     * error Result.
     */
    @Override
    public synchronized Result<SMFCtx> SMF_InitializeOffline(String tid, String sParam) {
        LogSaicSdk.d("《==========================》SMF_InitializeOffline《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(tid, "tid");
        Args.notNull(sParam, "sParam");
        Result<SMFCtx> ret = new Result<>();
        // Decodes with the platform default charset. An input that is not Base64 decodes to bytes
        // the JSON parser then rejects.
        String initParamDecoded = new String(Base64.decodeBase64(sParam.getBytes()));
        Map<String, Object> initParamMap = (Map<String, Object>) GsonUtils.fromJson(initParamDecoded, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> initParam_initiallizeParam = (Map<String, Object>) initParamMap.get("initiallize_param");
        initParamMap.get("hash_algo");
        initParamMap.get("hash_value");

        Map<String, Object> certDeviceMap = (Map<String, Object>) initParam_initiallizeParam.get("cert_device");
        Map<String, Object> certTypeMap = (Map<String, Object>) initParam_initiallizeParam.get("cert_type");
        initParam_initiallizeParam.get("protocol_type");
        SMFCtx smfCtx = new SMFCtx();
        smfCtx.certDevice = CertDevice.getCertDeviceFromMap(certDeviceMap);
        smfCtx.certType = CertType.getCertTypeFromMap(certTypeMap);

        LogSaicSdk.d("smfCtx.certDevice:" + smfCtx.certDevice.toString());
        LogSaicSdk.d("smfCtx.certType:" + smfCtx.certType.toString());
        try {
            // Copies the device names, PIN and key parameters into the sdk's InitParams, so the
            // sdk object holds the same names, PIN and key parameters as this context for later
            // calls. A null cert_device or cert_type map makes the field access throw a
            // RuntimeException, which is reported as SMF_ERROR_EXEC_SMF_INITIALIZEOFFLINE.
            InitParams initParams = sdk.getInitParams();
            initParams.cert_device_application_name = smfCtx.certDevice.application_name;
            initParams.cert_device_container_name = smfCtx.certDevice.container_name;
            initParams.cert_device_csp_name = smfCtx.certDevice.certdevice_csp_name;
            initParams.cert_device_device_pin = smfCtx.certDevice.device_pin;

            initParams.cert_type_id = smfCtx.certType.cert_type_id;
            initParams.cert_type_key_asymm_algo = smfCtx.certType.cert_type_key_asymm_algo;
            initParams.cert_type_is_dual_cert = smfCtx.certType.cert_type_is_dual_cert;
            initParams.cert_type_key_bit_length = smfCtx.certType.cert_type_key_bit_length;
        } catch (RuntimeException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_INITIALIZEOFFLINE, getStringFromThrow(e));
            return ret;
        }

        try {
            // Loads the provider and clears out applications whose containers hold no usable
            // signing key pair before choosing a device. The returned JDevice may carry no
            // application or no container name, when the device has no entry matching the policy.
            smfCtx.jDevice = queryCertDevice(smfCtx.certDevice);
            // Sets userInfoCfg's cid from the signing public key, but only when the chosen device
            // has a container. Otherwise the cid stays as the caller left it.
            freshCid(smfCtx.jDevice);// 更新一把本地sdk的cid
        } catch (DeviceException | SmfSdkException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_INITIALIZEOFFLINE, getStringFromThrow(e));
            return ret;
        }

        //加载P7引擎
        ProviderMgr.loadP7Engine(mContext.getApplicationInfo().nativeLibraryDir + "/libSKFEngine.so");
        ret.setObject(smfCtx);
        Result.setResult(ret, SmfError.SMF_OK);
        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Starts an authentication round with the sdk and records the auth type for SMF_AuthFinal. A
     * null map is rejected. For AUTH_SMS, the "auth_request" entry must be non-empty. Every
     * exception, including a NullPointerException from a null authType when "auth_request" is
     * empty, ends as SMF_ERROR_EXEC_SMF_AUTHAPPLY.
     */
    @Override
    public synchronized Result<AuthInitResults> SMF_AuthApply(TypeAuth authType, Map<String, String> paramMap) {
        LogSaicSdk.d("《==========================》SMF_AuthApply《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<AuthInitResults> ret = new Result();
        try {
            if (paramMap == null) {
                throw new SmfSdkException("paramMap can't be null");
            }
            String value = paramMap.get("auth_request");
            // The check on authType runs only when the request value is empty, because && stops
            // early. With a non-empty value, any auth type goes straight to the sdk.
            if (TextUtils.isEmpty(value) && authType.equals(TypeAuth.AUTH_SMS)) {
                throw new SmfSdkException("Param can't be null while auth type is auth_sms!");
            }
            AuthInitResults authInitResults = sdk.authApply(authType, paramMap);
            // Assigned only after authApply succeeds, so SMF_AuthFinal never sees the type of a
            // failed attempt.
            typeAuth = authType;
            ret.setObject(authInitResults);
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_AUTHAPPLY, getStringFromThrow(e));
        }
        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Completes authentication with the type saved by SMF_AuthApply and refuses if that call never
     * succeeded. AUTH_SMS requires a non-empty String under "auth_sms", and AUTH_SIGN requires one
     * under "auth_signature". Other types go to sdk.auth without a key check. A non-String value
     * in either key throws ClassCastException, which the catch-all turns into
     * SMF_ERROR_EXEC_SMF_AUTHFINAL.
     */
    @Override
    public synchronized Result<AuthFinalResults> SMF_AuthFinal(Map<String, Object> paramMap) {
        LogSaicSdk.d("《==========================》SMF_AuthFinal《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<AuthFinalResults> ret = new Result();
        try {
            if (typeAuth == null) {
                throw new SmfSdkException("Please call SMF_AuthApply first!");
            }
            if (paramMap == null) {
                throw new SmfSdkException("paramMap can't be null");
            }
            if (typeAuth.equals(TypeAuth.AUTH_SMS)) {
                Object smsCode = paramMap.get("auth_sms");
                if (TextUtils.isEmpty((String) smsCode)) {
                    throw new SmfSdkException("AuthExcuteReqKey.AUTH_SMS value can't be null while auth type is auth_sms!");
                }
            } else if (typeAuth.equals(TypeAuth.AUTH_SIGN)) {
                Object signature = paramMap.get("auth_signature");
                if (TextUtils.isEmpty((String) signature)) {
                    throw new SmfSdkException("AuthExcuteReqKey.AUTH_SIGNATURE value can't be null while auth type is auth_sign!");
                }
            }
            AuthFinalResults authFinalResults = sdk.auth(typeAuth, paramMap);
            ret.setObject(authFinalResults);
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_AUTHFINAL, getStringFromThrow(e));
        }
        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Runs the same host, port and uid setup as initialization, using workId as the uid, then
     * registers the user through the message tunnel. If setup fails, for example on a URL with no
     * port, its code, message and detail are copied across and the method returns at once,
     * skipping the end log. On success the Result carries the id returned by registerUser.
     */
    @Override
    public Result<String> SMF_AutoRegisterUser(Map<String, Object> map, String workId, String... urls) {
        LogSaicSdk.d("《==========================》SMF_AutoRegisterUser《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = SMF_Initialize_pre(workId, urls);
        Result<String> ret1 = new Result();
        if (ret.getErrorCode() != SmfError.SMF_OK.getId()) {
            ret1.setErrorCode(ret.getErrorCode());
            ret1.setMessage(ret.getMessage());
            ret1.setDetail(ret.getDetail());
            return ret1;
        }
        try {
            String workId01 = sdk.msgTunnelStub.registerUser(map);
            Result.setResult(ret1, SmfError.SMF_OK);
            ret1.setObject(workId01);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(ret1, SmfError.SMF_ERROR_EXEC_SMF_AUTOREGISTERUSER, getStringFromThrow(e));
        }
        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret1)));
        return ret1;
    }

    /**
     * Two-argument form that uses the old tid mode. It returns the raw policy without parsing it,
     * so the caller can later hand it to SMF_InitializeOffline.
     */
    @Override
    public Result<String> SMF_GetOnlineInitPolicy(String uid, String url) {
        LogSaicSdk.d("《==========================》SMF_GetOnlineInitPolicy two param《==========================》");
        LogSaicSdk.d("两个参数的方法 uid:" + uid + " url:" + url);
        // 默认使用旧的tid生成方式
        return SMF_GetOnlineInitPolicy(uid, TID_MODE_OLD, url);
    }

    /**
     * The same setup and network fetch as SMF_Initialize. It does not clear the cid, check for OS
     * updates, touch the policy cache or build an SMFCtx. A non-Base64 reply goes to errorBase64,
     * which throws, so the object is set only for Base64 text.
     */
    @Override
    public Result<String> SMF_GetOnlineInitPolicy(String uid, String tidEx, String url) {
        LogSaicSdk.d("《==========================》SMF_GetOnlineInitPolicy three param《==========================》");
        LogSaicSdk.d("三个参数的方法 uid:" + uid + " tidEx:" + tidEx + " url:" + url);
        Result<String> ret = new Result();
        try {
            SMF_Initialize_pre(uid, url);

            tidInit(uid, tidEx);

            String initPolicy = sdk.termStub.initTerm(mContext);
            if (!Base64.isArrayByteBase64(initPolicy.getBytes())) {
                errorBase64(initPolicy);
            } else {
                ret.setObject(initPolicy);
            }
        } catch (CdsSdkException | CdsApiException | DeviceException
                | NoSuchAlgorithmException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_GETONLINEINITPOLICY, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Online enrollment. It creates or picks the application and container using the given PIN,
     * verifies that PIN, then brings the server-side certificate to issued. The callback below
     * hands info to the device library whenever it asks for the initial user PIN or a PIN through
     * inputPIN. It returns null for the initial admin PIN and for the user-PIN prompt with retry
     * counters. The result is SMF_OK after issuing, SMF_ERROR_ERR_EXIST_CERT when a certificate is
     * already issued, and otherwise a pending or error code.
     */
    @Override
    public synchronized Result SMF_CertEnroll(SMFCtx smfCtx, String info) {
        LogSaicSdk.d("《==========================》SMF_CertEnroll《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(info, "userPin");
        Result ret = new Result();
        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }
        InputPINCallBack userPinInputCallBack = new InputPINCallBack() {
            @Override
            public String inputInitialAdminPIN(JDevice jDevice, String s, DeviceInfo deviceInfo) {
                return null;
            }

            @Override
            public String inputInitialUserPIN(JDevice jDevice, String s, DeviceInfo deviceInfo) {
                return info;
            }

            @Override
            public String inputUserPIN(JDevice jDevice, String s, DeviceInfo deviceInfo, int i, int i1) {
                return null;
            }

            @Override
            public ReturnPINBean inputPIN(JDevice jDevice, DeviceInfo deviceInfo, Certificate exchangeCert, Certificate signCert, PINType pinType) {
                return new ReturnPINBean().setPin(info);
            }
        };
        try {
            // initCertDevice installs the callback as the library-wide PIN callback, then creates,
            // cleans and selects the container. freshCid follows, so the cid reflects the key in
            // that container when one already exists.
            smfCtx.jDevice = initCertDevice(userPinInputCallBack, smfCtx.certDevice);
            freshCid(smfCtx.jDevice);
        } catch (DeviceException | SmfSdkException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTENROLL, getStringFromThrow(e));
            return ret;
        }
        // The sdk works on devStub's device, so the context's device has to be set there before
        // the PIN check and every sdk call below.
        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            // A wrong or blocked PIN stops enrollment here with SMF_ERROR_ERR_PIN_CERT, before any
            // server request, and the exception text is not copied into the Result.
            JDeviceMgr.verifyPIN(smfCtx.jDevice, PINType.USER, info);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_ERR_PIN_CERT);
            return ret;
        }

        try {
            StatusLocalCert localCertStatus = sdk.getLocalCertStatus();
            StatusRemoteCert statusRemoteCert = StatusRemoteCert.UNREGISTERED;
            // When the local status is one of the four listed states, or when no cid is known, the
            // server is not asked and the status stays UNREGISTERED. That sends the flow to
            // applyCert. The server state is queried only when a signing certificate exists
            // locally and a cid is set.
            if (localCertStatus != StatusLocalCert.S_LOCAL_NOSIGNKEY_NOSIGNCERT
                    && localCertStatus != StatusLocalCert.S_LOCAL_HASSIGNKEY_NOSIGNCERT
                    && localCertStatus != StatusLocalCert.D_LOCAL_NOSIGNKEY_NOSIGNCERT_NOENCKEY_NOENCCERT
                    && localCertStatus != StatusLocalCert.D_LOCAL_HASSIGNKEY_NOSIGNCERT_NOENCKEY_NOENCCERT) {
                if (!TextUtils.isEmpty(sdk.getUserInfoCfg().getCid())) {
                    statusRemoteCert = sdk.queryCertState();
                }
            }
            // The cases fall through on purpose. After applyCert, a status of TOBE_ISSUE or ISSUED
            // drops into the TOBE_ISSUE branch and issues at once. Any other status records a
            // pending result that expected TOBE_ISSUE and stops. A status already at TOBE_ISSUE
            // issues without applying. A status already at ISSUED reports an existing certificate.
            switch (statusRemoteCert) {
                case UNREGISTERED:
                case TOBE_REVOKED:
                case CERT_REVOKED:
                case LOGOUT:
                    statusRemoteCert = sdk.applyCert();
                    LogLiteSdk.w("cert status query in certEnroll after applyCert:" + statusRemoteCert.getId() +
                            "," + statusRemoteCert.getCaption());
                    // Example: applyCert returns a review-pending status. The condition is true,
                    // so logPending records that TOBE_ISSUE was expected and the break skips
                    // issuing. The certStatusReview local is not read.
                    if (!(statusRemoteCert == StatusRemoteCert.TOBE_ISSUE
                            || statusRemoteCert == StatusRemoteCert.ISSUED)) {
                        StatusRemoteCert certStatusReview = StatusRemoteCert.REGISTER2REVIEW;
                        logPending(StatusRemoteCert.TOBE_ISSUE, statusRemoteCert, ret);
                        break;
                    }
                case TOBE_ISSUE:
                    sdk.issueCert();
                    // Sends the issue feedback only after issueCert returns without throwing. A
                    // failure there goes to the catch with SMF_ERROR_EXEC_SMF_CERTENROLL, and no
                    // feedback is sent.
                    sdk.feedback(TypeFeedback.ISSUE_CERT, true, "签发证书");
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                case ISSUED:
                    Result.setResult(ret, SmfError.SMF_ERROR_ERR_EXIST_CERT);
                    break;
                default:
                    logPending(statusRemoteCert, ret);
                    break;
            }
        } catch (CdsSdkException | CdsApiException | DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTENROLL, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Offline enrollment. It prepares the application and container exactly as SMF_CertEnroll
     * does, then returns a PKCS#10 request for the container's key instead of calling the server.
     * It does not verify the PIN. The certificate issued for that request is loaded later through
     * SMF_CertInstallOffline. A device-preparation failure is reported with
     * SMF_ERROR_EXEC_SMF_CERTENROLL. A failure building the request is reported with the offline
     * code.
     */
    @Override
    public synchronized Result<String> SMF_CertEnrollOffline(SMFCtx smfCtx, String info) {
        LogSaicSdk.d("《==========================》SMF_CertEnrollOffline《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<String> ret = new Result();
        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }
        InputPINCallBack userPinInputCallBack = new InputPINCallBack() {
            @Override
            public String inputInitialAdminPIN(JDevice jDevice, String s, DeviceInfo deviceInfo) {
                return null;
            }

            @Override
            public String inputInitialUserPIN(JDevice jDevice, String s, DeviceInfo deviceInfo) {
                return info;
            }

            @Override
            public String inputUserPIN(JDevice jDevice, String s, DeviceInfo deviceInfo, int i, int i1) {
                return null;
            }

            @Override
            public ReturnPINBean inputPIN(JDevice jDevice, DeviceInfo deviceInfo, Certificate exchangeCert, Certificate signCert, PINType pinType) {
                return new ReturnPINBean().setPin(info);
            }
        };
        try {
            smfCtx.jDevice = initCertDevice(userPinInputCallBack, smfCtx.certDevice);
            freshCid(smfCtx.jDevice);
        } catch (DeviceException | SmfSdkException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTENROLL, getStringFromThrow(e));
            return ret;
        }

        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            // Called with false, null and null. SMF_CertDelayOffline calls it with true, a label
            // and a cid instead.
            String pkcs10 = sdk.certFunctionStub.genPKCS10Request(false, null, null);
            Result.setResult(ret, SmfError.SMF_OK);
            ret.setObject(pkcs10);
        } catch (CdsSdkException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTENROLLOFFLINE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Finishes a server-side action already in progress, without applying for a new one. It maps
     * TOBE_ISSUE to issueCert, TOBE_UPDATE to a subject update, TOBE_KEYUPDATE to a key-pair
     * update and TOBE_POSTPONE to a postpone update. Any other status, including ISSUED, is
     * handled by logPending. Unlike the online enroll and renew paths, it sends no feedback call.
     */
    @Override
    public synchronized Result SMF_CertInstall(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_CertInstall《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        // The context's jDevice is pushed without a null check, so a context whose jDevice was
        // cleared (after SMF_CertRevoke or SMF_ResetAll) hands a null device to the sdk.
        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            StatusRemoteCert statusRemoteCert = sdk.queryCertState();
            switch (statusRemoteCert) {
                case TOBE_ISSUE:
                    sdk.issueCert();
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                case TOBE_UPDATE:
                    sdk.updateCert(TypeUpdate.SUBJECT_UPDATE);
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                case TOBE_KEYUPDATE:
                    sdk.updateCert(TypeUpdate.KEYPAIR_POSTPONE);
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                case TOBE_POSTPONE:
                    sdk.updateCert(TypeUpdate.POSTPONE_UPDATE);
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                default:
                    logPending(statusRemoteCert, ret);
                    break;
            }
        } catch (CdsSdkException | CdsApiException | DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTINSTALL, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Imports a Base64 DER certificate into the context's device, for example the reply to the
     * request from SMF_CertEnrollOffline. The true flag is the same value this class passes to
     * exportCertificate and exportPublicKey when it works with the signing key pair. The server is
     * not contacted and the status is not checked. Only DeviceException is mapped to an error
     * code.
     */
    @Override
    public synchronized Result SMF_CertInstallOffline(SMFCtx smfCtx, String b641Cert) {
        LogSaicSdk.d("《==========================》SMF_CertInstallOffline《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(b641Cert, "b64Cert");
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        JDeviceEnroll enroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            // Decodes with commons-codec, which skips characters outside the Base64 alphabet
            // instead of failing, so malformed text reaches importCertificate as shorter or
            // garbled bytes.
            enroll.importCertificate(true, Base64.decodeBase64(b641Cert.getBytes()));
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTINSTALLOFFLINE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Online validity extension with the same key (a subject update). The guards run in this
     * order: context present, container named, local certificate present, user PIN verified. The
     * first that fails decides the code. A context whose jDevice is null throws
     * NullPointerException at the container check, before any Result is built.
     */
    @Override
    public synchronized Result SMF_CertDelay(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_CertDelay《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (smfCtx.jDevice.getConName() == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }
        if (!smfCtx.jDevice.isUserVerified()) {
            Result.setResult(ret, SmfError.SMF_NOT_LOGIN);
            return ret;
        }

        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            StatusRemoteCert statusRemoteCert = sdk.queryCertState();
            // ISSUED first applies for a subject update. Only a TOBE_UPDATE reply falls into the
            // update branch. Any other reply records a pending result that expected TOBE_UPDATE. A
            // status already at TOBE_UPDATE updates directly, and every other status goes to
            // logPending.
            switch (statusRemoteCert) {
                case ISSUED:
                    statusRemoteCert = sdk.applyUpdateCert(TypeUpdate.SUBJECT_UPDATE);
                    if (!(statusRemoteCert == StatusRemoteCert.TOBE_UPDATE)) {

                        logPending(StatusRemoteCert.TOBE_UPDATE, statusRemoteCert, ret);
                        break;
                    }
                case TOBE_UPDATE:
                    sdk.updateCert(TypeUpdate.SUBJECT_UPDATE);
                    sdk.feedback(TypeFeedback.UPDATE_CERT, true, "更新证书");
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                default:
                    logPending(statusRemoteCert, ret);
                    break;
            }
        } catch (CdsSdkException | CdsApiException | DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTDELAY, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Offline extension. It builds a PKCS#10 request carrying a cid derived from the signing
     * public key, without the container-name or PIN-verified checks the online form makes. The
     * request goes through sdk.certFunctionStub, which is why the context's device is pushed into
     * devStub first.
     */
    @Override
    public synchronized Result<String> SMF_CertDelayOffline(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_CertDelayOffline《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<String> ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }
        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }

        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
            PublicKey pk = jDeviceEnroll.exportPublicKey(true);
            // This is the same cid computation as SMF_GetCid and freshCid, so the request names
            // the cid the server already associates with this key.
            String cid = IDHelper.generateCid(pk.getEncoded());
            String pkcs10 = sdk.certFunctionStub.genPKCS10Request(true,
                    "SMF_CertDelayOffline", cid);
            Result.setResult(ret, SmfError.SMF_OK);
            ret.setObject(pkcs10);
        } catch (CdsSdkException | DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTDELAYOFFLINE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Only delegates. The nested call also enters this object's monitor, which works because Java
     * monitors are re-entrant.
     */
    @Override
    public synchronized Result<String> SMF_CertRenewOffline(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_CertRenewOffline《==========================》");
        LogSaicSdk.d(genStartCallLogInfo("该方法只是单纯的调用了 SMF_CertDelayOffline方法"));
        return SMF_CertDelayOffline(smfCtx);
    }

    /**
     * Follows the same guards and status flow as SMF_CertDelay, including the subject-update
     * request and feedback. Only the error code used for thrown exceptions differs.
     */
    @Override
    public synchronized Result SMF_CertRenew(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_CertRenew《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (smfCtx.jDevice.getConName() == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }

        if (!smfCtx.jDevice.isUserVerified()) {
            Result.setResult(ret, SmfError.SMF_NOT_LOGIN);
            return ret;
        }

        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            StatusRemoteCert statusRemoteCert = sdk.queryCertState();
            switch (statusRemoteCert) {
                case ISSUED:
                    statusRemoteCert = sdk.applyUpdateCert(TypeUpdate.SUBJECT_UPDATE);
                    if (!(statusRemoteCert == StatusRemoteCert.TOBE_UPDATE)) {
                        logPending(StatusRemoteCert.TOBE_UPDATE, statusRemoteCert, ret);
                        break;
                    }
                case TOBE_UPDATE:
                    sdk.updateCert(TypeUpdate.SUBJECT_UPDATE);
                    sdk.feedback(TypeFeedback.UPDATE_CERT, true, "更新证书");
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                default:
                    logPending(statusRemoteCert, ret);
                    break;
            }
        } catch (CdsSdkException | CdsApiException | DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTRENEW, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));

        return ret;
    }

    @Override
    public synchronized Result<String> SMF_CertUpdateOffline(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_CertUpdateOffline《==========================》");
        return null;
    }

    /**
     * Online key-pair replacement. ISSUED applies for a KEYPAIR_POSTPONE update and continues only
     * if the server answers TOBE_KEYUPDATE. A status already at TOBE_KEYUPDATE goes straight to
     * updateCert. The replacement feedback is sent after the update succeeds.
     */
    @Override
    public synchronized Result SMF_CertUpdate(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_CertUpdate《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (smfCtx.jDevice.getConName() == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }
        if (!smfCtx.jDevice.isUserVerified()) {
            Result.setResult(ret, SmfError.SMF_NOT_LOGIN);
            return ret;
        }

        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            StatusRemoteCert statusRemoteCert = sdk.queryCertState();
            switch (statusRemoteCert) {
                case ISSUED:
                    statusRemoteCert = sdk.applyUpdateCert(TypeUpdate.KEYPAIR_POSTPONE);
                    if (!(statusRemoteCert == StatusRemoteCert.TOBE_KEYUPDATE)) {
                        logPending(StatusRemoteCert.TOBE_KEYUPDATE, statusRemoteCert, ret);
                        break;
                    }
                case TOBE_KEYUPDATE:
                    sdk.updateCert(TypeUpdate.KEYPAIR_POSTPONE);
                    sdk.feedback(TypeFeedback.REPLACE_CERT, true, "换发证书");
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                default:
                    logPending(statusRemoteCert, ret);
                    break;
            }
        } catch (CdsSdkException | CdsApiException | DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTUPDATE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Online revocation. The guards are the same as SMF_CertDelay. ISSUED applies for revocation
     * and falls through to revoke only if the reply is TOBE_REVOKED. revokeCert receives the
     * device PIN from the context.
     */
    @Override
    public synchronized Result SMF_CertRevoke(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_CertRevoke《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (smfCtx.jDevice.getConName() == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }
        if (!smfCtx.jDevice.isUserVerified()) {
            Result.setResult(ret, SmfError.SMF_NOT_LOGIN);
            return ret;
        }

        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            StatusRemoteCert statusRemoteCert = sdk.queryCertState();
            switch (statusRemoteCert) {
                case ISSUED:
                    statusRemoteCert = sdk.applyRevokeCert();
                    if (!(statusRemoteCert == StatusRemoteCert.TOBE_REVOKED)) {
                        logPending(StatusRemoteCert.TOBE_REVOKED, statusRemoteCert, ret);
                        break;
                    }
                case TOBE_REVOKED:
                    sdk.revokeCert(smfCtx.certDevice.device_pin);
                    Result.setResult(ret, SmfError.SMF_OK);
                    // 证书注销，释放当前的jdevice对象，置空，并清除策略缓存
                    smfCtx.jDevice = null;
                    PolicyParseHelper.clearCachePolicy("");
                    break;
                default:
                    logPending(statusRemoteCert, ret);
                    break;
            }
        } catch (CdsSdkException | CdsApiException | DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTREVOKE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Revokes locally only. It deletes the context's application from the device, authenticating
     * with the context's device PIN, and does not tell the server. The context keeps its jDevice,
     * which now names a deleted application.
     */
    @Override
    public synchronized Result SMF_CertRevokeOffline(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_CertRevokeOffline《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }
        try {
            JDeviceMgr.deleteApplication(smfCtx.jDevice, smfCtx.jDevice.getAppName(), smfCtx.certDevice.device_pin.getBytes());
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTREVOKEOFFLINE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Recovers the certificate through the server with the two caller values passed on unchanged.
     * A result of ISSUED gives SMF_OK. Any other status sets the bare error code 1 with no
     * message, so callers cannot tell which status came back.
     */
    @Override
    public synchronized Result SMF_CertRecover(SMFCtx smfCtx, String recoverParam, String recoverParam1) {
        LogSaicSdk.d("《==========================》SMF_CertRecover《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (smfCtx.jDevice.getConName() == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        if (!smfCtx.jDevice.isUserVerified()) {
            Result.setResult(ret, SmfError.SMF_NOT_LOGIN);
            return ret;
        }

        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            StatusRemoteCert statusRemoteCert = sdk.recoverCert(recoverParam, recoverParam1);
            switch (statusRemoteCert) {
                case ISSUED:
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                default:
                    ret.setErrorCode(1L);
                    break;
            }
        } catch (CdsSdkException | CdsApiException | DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTRECOVER, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * With local true, reports 0 when a signing certificate exists on the device (expired ones
     * included, see isCertExist) and -1 otherwise. With local false, returns the server status id.
     * The local branch treats a certificate-not-found device error as the answer -1 with SMF_OK.
     * Every other failure becomes SMF_ERROR_EXEC_SMF_CERTSTATE.
     */
    @Override
    public synchronized Result<Integer> SMF_CertState(SMFCtx smfCtx, boolean local) {
        LogSaicSdk.d("《==========================》SMF_CertState《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<Integer> ret = new Result<>();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (smfCtx.jDevice.getConName() == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        sdk.devStub.setJDevice(smfCtx.jDevice);
        if (local) {
            // 本地证书状态：0 存在，-1 不存在
            try {
                // The dual-cert flag from the policy decides which local-status family is
                // reported, so a context built from the wrong policy gives a different state for
                // the same device.
                StatusLocalCert localCertStatus = sdk.certBusinessStub.getLocalCertStatus(smfCtx.certType.cert_type_is_dual_cert);
                Result.setResult(ret, SmfError.SMF_OK);
                ret.setObject(isCertExist(localCertStatus) ? 0 : -1);
            } catch (CdsSdkException | DeviceException e) {
                e.printStackTrace();
                // This catch receives both exception types, so the device error code is inspected
                // only after the instanceof test. A CdsSdkException always takes the error branch.
                if (e instanceof DeviceException
                        && ((DeviceException) e).getError().equals(DeviceError.SAR_CERTNOTFOUNDERR)) {
                    ret.setObject(-1);
                    Result.setResult(ret, SmfError.SMF_OK);
                } else {
                    Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTSTATE, getStringFromThrow(e));
                }
            }
        } else {
            try {
                ret.setObject(sdk.queryCertState().getId());
                Result.setResult(ret, SmfError.SMF_OK);
            } catch (CdsSdkException | CdsApiException e) {
                e.printStackTrace();
                Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CERTSTATE, getStringFromThrow(e));
            }
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Returns the chosen certificate, DER-encoded and then Base64-encoded. signCert true exports
     * the signing certificate and false the other one. There is no null check on smfCtx or its
     * jDevice, so either being null throws NullPointerException instead of returning
     * SMF_ERROR_NOT_INIT.
     */
    @Override
    public synchronized Result<String> SMF_ExportCertificate(SMFCtx smfCtx, boolean signCert) {
        LogSaicSdk.d("《==========================》SMF_ExportCertificate《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<String> ret = new Result();
        if (TextUtils.isEmpty(smfCtx.jDevice.getConName())) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }

        try {
            JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
            String b64Cert = new String(Base64.encodeBase64(jDeviceEnroll.exportCertificate(signCert).encode()));
            Result.setResult(ret, SmfError.SMF_OK);
            ret.setObject(b64Cert);
        } catch (DeviceException | EncodeException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_EXPORTCERTIFICATE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Produces a raw (PKCS#1-style) signature with the device key and returns it as Base64 text,
     * packed into the Result's byte array. The algorithm is taken from the signature-algorithm OID
     * of the local signing certificate, and only SGD_SHA256_RSA and SGD_SM3_SM2 are handled. The
     * SM2 branch returns inside the switch, so the code after the switch runs only for RSA.
     */
    @Override
    public synchronized Result<Byte> SMF_SignData(SMFCtx smfCtx, byte[] inData) {
        LogSaicSdk.d("《==========================》SMF_SignData《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(inData, "plainText");
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }
        if (!smfCtx.jDevice.isUserVerified()) {
            Result.setResult(ret, SmfError.SMF_NOT_LOGIN);
            return ret;
        }

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            // Exports and decodes the signing certificate on every call, so a missing certificate
            // appears here as a DeviceException and SMF_ERROR_EXEC_SMF_SIGNDATA.
            SignMethod signMethod = getLocalCertSignMethod(jDeviceEnroll);
            String stdWalgo;
            switch (signMethod) {
                case SGD_SHA256_RSA:
                    stdWalgo = signMethod.getSignType().toUpperCase();
                    break;
                case SGD_SM3_SM2:
                    stdWalgo = signMethod.getSignType().toUpperCase();
                    // SM3-with-SM2 signing hashes the message together with a value derived from
                    // the signer's public key, so the public key goes to p1Sign here, while the
                    // RSA path passes null.
                    PublicKey pk = jDeviceEnroll.exportPublicKey(true);
                    KoalEcPublicKey sm2KoalEcPublicKey = (KoalEcPublicKey) pk;
                    byte[] encryptedData = jDeviceEnroll.p1Sign(stdWalgo, inData, sm2KoalEcPublicKey);
                    byte[] outSign = Base64.encodeBase64(encryptedData);
                    ret.setObjectArray(StringKit.translateByteArray(outSign));
                    Result.setResult(ret, SmfError.SMF_OK);
                    LogSaicSdk.d(genEndCallLogInfo("SOF_SignData.out.signature.length:" + outSign.length));
                    return ret;
                default:
                    logErrStr("Unsupported SignMethod:" + signMethod.getDesc(), ret, SmfError.SMF_FAILED.getId());
                    return ret;
            }
            byte[] encryptedData = jDeviceEnroll.p1Sign(stdWalgo, inData, null);
            byte[] outSign = Base64.encodeBase64(encryptedData);
            ret.setObjectArray(StringKit.translateByteArray(outSign));
            Result.setResult(ret, SmfError.SMF_OK);
            LogSaicSdk.d(genEndCallLogInfo("SOF_SignData.out.signature.length:" + outSign.length));
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_SIGNDATA, getStringFromThrow(e));
        }

        return ret;
    }

    /**
     * Checks a raw signature against a Base64 certificate supplied by the caller, without using
     * the device. signatureValue holds Base64 text. The algorithm is chosen from the certificate's
     * signature-algorithm OID. A signature that fails verification gives SMF_FAILED. Parse or
     * algorithm errors, and any other exception, give SMF_ERROR_EXEC_SMF_VERIFYDATA.
     */
    @Override
    public synchronized Result SMF_VerifyData(SMFCtx smfCtx, String b64encCert, byte[] inData, byte[] signatureValue) {
        LogSaicSdk.d("《==========================》SMF_VerifyData《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(b64encCert, "b64cert");
        Args.notNull(inData, "plainText");
        Args.notNull(signatureValue, "signature");
        Result ret = new Result();
        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }
        // The caller passes the signature as Base64 bytes, as SMF_SignData produces it, so it is
        // decoded here before either verifier sees it.
        byte[] signatureDecoded = Base64.decodeBase64(signatureValue);
        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            Certificate cert = CertUtil.generateCertificate(b64encCert);
            PublicKey pk = cert.getPublicKey();
            String s = cert.getAlgorithmIdentifier().getAlgorithm().toString();
            SignMethod signMethod = SignMethod.valueTypeOf(SignAlgorithmUtil.getAlgorithmByOID(s));
            boolean b;
            switch (signMethod) {
                case SGD_SHA256_RSA:
                    b = RSAUtils.verify(pk, inData, signatureDecoded, "SHA256WITHRSA");
                    break;
                case SGD_SM3_SM2:
                    SM2Engine sm2Engine = new SM2Engine();
                    b = sm2Engine.verify(pk, inData, signatureDecoded);
                    break;
                default:
                    Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_VERIFYDATA, "Unsupported SignMethod:" + signMethod.getDesc());
                    return ret;
            }
            Result.setResult(ret, b ? SmfError.SMF_OK : SmfError.SMF_FAILED);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_VERIFYDATA, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Creates a PKCS#7 signature through the device and returns the encoded message bytes as they
     * are, not Base64-encoded as SMF_SignData does. The checks before signing match SMF_SignData:
     * context present, local certificate present, user PIN verified.
     */
    @Override
    public synchronized Result<Byte> SMF_SignMessage(SMFCtx smfCtx, boolean keySign, boolean includeCert, byte[] inData) {
        LogSaicSdk.d("《==========================》SMF_SignMessage four param《==========================》");
        LogSaicSdk.d(genStartCallLogInfo("四个参数的方法"));
        Args.notNull(inData, "plainText");
        Result result = new Result();

        if (smfCtx == null) {
            Result.setResult(result, SmfError.SMF_ERROR_NOT_INIT);
            return result;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(result, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return result;
        }

        if (!smfCtx.jDevice.isUserVerified()) {
            Result.setResult(result, SmfError.SMF_NOT_LOGIN);
            return result;
        }

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        // 根据两个标志选择P7签名类型
        int signType;
        // The flag pairs map to P7sign types as follows: includeCert true with keySign true gives
        // 3, includeCert true with keySign false gives 4, includeCert false with keySign true
        // gives 0, and both false gives 1.
        if (includeCert) {
            signType = keySign ? 3 : 4;
        } else {
            signType = keySign ? 0 : 1;
        }
        try {
            byte[] encryptedData = jDeviceEnroll.P7sign(signType, inData);
            Result.setResult(result, SmfError.SMF_OK);
            result.setObjectArray(StringKit.translateByteArray(encryptedData));
            LogSaicSdk.d("SMF_SignMessage out.signature.length:" + result.getObjectArray().length);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_SIGNMESSAGE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Delegates with includeCert false, so this form produces only type 0 (keySign true) or type 1
     * (keySign false).
     */
    @Override
    public synchronized Result<Byte> SMF_SignMessage(SMFCtx smfCtx, boolean keySign, byte[] inData) {
        LogSaicSdk.d("《==========================》SMF_SignMessage three param《==========================》");
        LogSaicSdk.d(genStartCallLogInfo("三个参数的方法"));
        return SMF_SignMessage(smfCtx, keySign, false, inData);
    }

    /**
     * Verifies a PKCS#7 signature through the device's engine. inData may be null. Unlike the
     * four-argument form, it does not check the signer's certificate chain. A false result from
     * P7Verify gives SMF_FAILED, and any exception gives SMF_ERROR_EXEC_SMF_VERIFYMESSAGE_PRAM3.
     */
    @Override
    public synchronized Result SMF_VerifyMessage(SMFCtx smfCtx, byte[] inData, byte[] signatureValue) {
        LogSaicSdk.d("《==========================》SMF_VerifyMessage three param《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(signatureValue, "signature");
        Result result = new Result();

        if (smfCtx == null) {
            Result.setResult(result, SmfError.SMF_ERROR_NOT_INIT);
            return result;
        }

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        boolean b = false;
        // 未传原文时iAttachData为0，传入原文时为1
        int iAttachData = 0;
        if (inData == null) {
            iAttachData = 0;
        } else {
            iAttachData = 1;
        }
        try {
            b = jDeviceEnroll.P7Verify(signatureValue, inData, iAttachData);
            Result.setResult(result, b ? SmfError.SMF_OK : SmfError.SMF_FAILED);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_VERIFYMESSAGE_PRAM3, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Verifies the PKCS#7 signature, then checks the given signer certificates as a chain. Because
     * inData is checked for null first, the data flag below is always 1 in this form. The chain
     * step runs only after the signature passes, and a chain failure also gives SMF_FAILED. A null
     * signerCerts array makes Arrays.asList throw NullPointerException, which the catch-all
     * reports as SMF_ERROR_EXEC_SMF_VERIFYMESSAGE_PRAM4.
     */
    @Override
    public synchronized Result SMF_VerifyMessage(SMFCtx smfCtx, byte[] inData, byte[] signatureValue, X509Certificate[] signerCerts) {
        LogSaicSdk.d("《==========================》SMF_VerifyMessage four param《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(inData, "plainText");// 原文
        Args.notNull(signatureValue, "signature");// 签名
        Result result = new Result();
        if (smfCtx == null) {
            Result.setResult(result, SmfError.SMF_ERROR_NOT_INIT);
            return result;
        }

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        boolean b = false;
        // 未传原文时iAttachData为0，传入原文时为1
        int iAttachData = 0;
        if (inData == null) {
            iAttachData = 0;
        } else {
            iAttachData = 1;
        }
        try {
            b = jDeviceEnroll.P7Verify(signatureValue, inData, iAttachData);
            if (b) {
                // The chain must contain a self-signed root. validate anchors the check on that
                // root, so a list without one fails.
                List<X509Certificate> list = Arrays.asList(signerCerts);
                b = validate(list);
            }
            Result.setResult(result, b ? SmfError.SMF_OK : SmfError.SMF_FAILED);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_VERIFYMESSAGE_PRAM4, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Builds a PKCS#7 enveloped message for the recipients named by the Base64 certificates. The
     * symmetric algorithm is set on the enroll object just before encrypting, so each call uses
     * its own symnCipher. It does not require a local certificate or a verified PIN, because the
     * recipients' public keys come from the certificates passed in.
     */
    @Override
    public synchronized Result<Byte> SMF_EncryptMessage(SMFCtx smfCtx, String[] b64encCert, SymnCipher symnCipher, byte[] data) {
        LogSaicSdk.d("《==========================》SMF_EncryptMessage《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(b64encCert, "b64encCert");
        Args.notNull(data, "plainText");
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            jDeviceEnroll.setEnvelopSymnAlgorithm(symnCipher);
            byte[] encryptedData = jDeviceEnroll.EnvelopedEncrypt(b64encCert, data);
            ret.setObjectArray(StringKit.translateByteArray(encryptedData));
            Result.setResult(ret, SmfError.SMF_OK);
            LogSaicSdk.d("SMF_EncryptMessage.encryptedData length:" + ret.getObjectArray().length);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_ENCRYPTMESSAGE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Opens a PKCS#7 envelope with the device's private key and returns the plaintext bytes. The
     * local certificate and verified-PIN checks come first, because decryption uses the private
     * key.
     */
    @Override
    public synchronized Result<Byte> SMF_DecryptMessage(SMFCtx smfCtx, byte[] encryptedData) {
        LogSaicSdk.d("《==========================》SMF_DecryptMessage《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(encryptedData, "envelope");
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }

        if (!smfCtx.jDevice.isUserVerified()) {
            Result.setResult(ret, SmfError.SMF_NOT_LOGIN);
            return ret;
        }

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            // A single-cert context decrypts with the signing certificate's key pair (b is true).
            // A dual-cert context uses the other certificate (b is false). Example: when
            // cert_type_is_dual_cert is true, b is false, so the non-signing certificate is
            // exported and named as the recipient.
            boolean b = !smfCtx.certType.cert_type_is_dual_cert;
            byte[] encode = jDeviceEnroll.exportCertificate(b).encode();
            String encoded = new String(Base64.encodeBase64(encode));
            byte[] plainText = jDeviceEnroll.EnvelopedDecrypt(encryptedData, new String[]{encoded}, b);
            ret.setObjectArray(StringKit.translateByteArray(plainText));
            Result.setResult(ret, SmfError.SMF_OK);
            LogSaicSdk.d("SMF_DecryptMessage out.plainText.length:" + ret.getObjectArray().length);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_DECRYPTMESSAGE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Decrypts an ECC cipher blob with the container's key. cipherData holds Base64 text of the
     * blob's bytes, as SMF_ExECCEncrypt returns it. It checks the context with
     * CheckKit.validSmfCtx instead of a plain null test, then requires a local certificate and a
     * verified PIN. Only DeviceException is mapped to an error code.
     */
    @Override
    public synchronized Result<Byte> SMF_ExECCDecrypt(SMFCtx smfCtx, byte[] cipherData) {
        LogSaicSdk.d("《==========================》SMF_ExECCDecrypt《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<Byte> ret = new Result<>();

        if (!CheckKit.validSmfCtx(smfCtx)) {
            Result.setResult(ret, SmfError.SMF_INVALIED_SMF_CTX);
            return ret;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }

        if (!smfCtx.jDevice.isUserVerified()) {
            Result.setResult(ret, SmfError.SMF_NOT_LOGIN);
            return ret;
        }

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            // 密文为Base64编码的ECC密文结构
            byte[] plainText = jDeviceEnroll.EXEccDecrypt(ECCCipherBlob.valueOf(Base64.decodeBase64(cipherData)));
            ret.setObjectArray(StringKit.translateByteArray(plainText));
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_EXECCDECRYPT, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Encrypts up to 128 bytes to the caller's public key string and returns the cipher blob as
     * Base64 bytes. No local certificate or PIN is needed. Example: 129 bytes is rejected with
     * SMF_WRONG_DATA before the device is touched, while exactly 128 bytes goes through. A null
     * plainText throws NullPointerException at the length check.
     */
    @Override
    public synchronized Result<Byte> SMF_ExECCEncrypt(SMFCtx smfCtx, String pubKey, byte[] plainText) {
        LogSaicSdk.d("《==========================》SMF_ExECCEncrypt《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<Byte> ret = new Result<>();

        if (!CheckKit.validSmfCtx(smfCtx)) {
            Result.setResult(ret, SmfError.SMF_INVALIED_SMF_CTX);
            return ret;
        }

        // 明文长度不能超过128字节
        if (plainText.length > 128) {
            Result.setResult(ret, SmfError.SMF_WRONG_DATA);
            return ret;
        }

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            byte[] cipherData = Base64.encodeBase64(jDeviceEnroll.EXECCEncrypt(plainText, pubKey).getByte());
            ret.setObjectArray(StringKit.translateByteArray(cipherData));
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_EXECCENCRYPT, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Online PIN reset. ISSUED first applies for an unlock and continues only on TOBE_UNLOCKED. A
     * status already at TOBE_UNLOCKED skips the apply step. The token from unlockCert is passed to
     * resetPin together with the new PIN, so the two calls must run in that order within one call.
     */
    @Override
    public synchronized Result SMF_PinReset(SMFCtx smfCtx, String pin) {
        LogSaicSdk.d("《==========================》SMF_PinReset《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(pin, "newPin");
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (TextUtils.isEmpty(smfCtx.jDevice.getConName())) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        sdk.devStub.setJDevice(smfCtx.jDevice);
        try {
            StatusRemoteCert statusRemoteCert = sdk.queryCertState();
            String unlockToken;
            switch (statusRemoteCert) {
                case ISSUED:
                    statusRemoteCert = sdk.applyUnlockCert();
                    if (!(statusRemoteCert == StatusRemoteCert.TOBE_UNLOCKED)) {
                        logPending(StatusRemoteCert.TOBE_UNLOCKED, statusRemoteCert, ret);
                        break;
                    }
                case TOBE_UNLOCKED:
                    unlockToken = sdk.unlockCert();
                    sdk.resetPin(unlockToken, pin);
                    Result.setResult(ret, SmfError.SMF_OK);
                    break;
                default:
                    logPending(statusRemoteCert, ret);
                    break;
            }
        } catch (CdsSdkException | CdsApiException | DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_PINRESET, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Resets the user PIN on the device alone, authenticating with the SO PIN. The server is not
     * contacted. A container must be named, but no local certificate or status check is made.
     */
    @Override
    public synchronized Result SMF_PinResetOffline(SMFCtx smfCtx, String soPin, String newUserPin) {
        LogSaicSdk.d("《==========================》SMF_PinResetOffline《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(soPin, "soPin");
        Args.notNull(newUserPin, "newPin");
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (TextUtils.isEmpty(smfCtx.jDevice.getConName())) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }
        try {
            JDeviceMgr.unlockUser(smfCtx.jDevice, soPin, newUserPin);
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_PINRESETOFFLINE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Changes the user PIN of the context's application. It requires only an application name, not
     * a container, so it works before a container exists. On a wrong old PIN, the Result's object
     * holds the retry count left on the device, with the WRONG_PIN error code. Other device errors
     * leave the object unset.
     */
    @Override
    public synchronized Result<Integer> SMF_ChangePin(SMFCtx smfCtx, String oldPin, String newPin) {
        LogSaicSdk.d("《==========================》SMF_ChangePin《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(oldPin, "oldpin");
        Args.notNull(newPin, "newpin");
        Result ret = new Result();

        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }
        if (TextUtils.isEmpty(smfCtx.jDevice.getAppName())) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        try {
            JDeviceMgr.changePIN(smfCtx.jDevice, PINType.USER, oldPin, newPin);
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            if (e instanceof WrongPINException) {
                ret.setObject(((WrongPINException) e).getRemainingRetryCount());
                Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CHANGEPIN_WRONG_PIN, getStringFromThrow(e));
            } else {
                Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_CHANGEPIN, getStringFromThrow(e));
            }
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Logs the user in: it verifies the PIN, opens the PKCS#7 engine with the same PIN and, when a
     * container is named, logs that container into the PKCS#7 provider. Verification runs first,
     * so a wrong PIN stops before the engine is opened and the Result carries the remaining retry
     * count. This method and SMF_CertEnroll are the calls in this class that verify the user PIN;
     * other methods refuse with SMF_NOT_LOGIN while jDevice.isUserVerified() is false.
     */
    @Override
    public synchronized Result<Integer> SMF_VerifyPin(SMFCtx smfCtx, String pin) {
        LogSaicSdk.d("《==========================》SMF_VerifyPin《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(pin, "userPin");
        Result ret = new Result();
        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }
        if (TextUtils.isEmpty(smfCtx.jDevice.getAppName())) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_ENROLL_CERT);
            return ret;
        }

        try {
            JDeviceMgr.verifyPIN(smfCtx.jDevice, PINType.USER, pin);
            JDeviceMgr.OpenP7Engine(smfCtx.jDevice, pin, mContext.getApplicationInfo().nativeLibraryDir + "/libSKFEngine.so");
            if (!TextUtils.isEmpty(smfCtx.jDevice.getConName())) {
                // The provider addresses a container by device, application and container names
                // joined by '/'. Example: devName "dev1", appName "A", conName "C" give
                // "dev1/A/C".
                String containerName = smfCtx.jDevice.getDevName() + "/" + smfCtx.jDevice.getAppName() + "/" + smfCtx.jDevice.getConName();
                ProviderMgr.getP7Provider().LogonContainer(containerName, pin);
            }
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            if (e instanceof WrongPINException) {
                ret.setObject(((WrongPINException) e).getRemainingRetryCount());
                Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_VERIFYPIN_WRONG_PIN, getStringFromThrow(e));
            } else {
                Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_VERIFYPIN, getStringFromThrow(e));
            }
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Clears the local state for this context: the policy cache, the "assets" directory under the
     * app's data directory, the file store, the SDK factory and the cached ids. It then drops
     * devStub's device and all three context fields. It needs both a non-null jDevice and a
     * context that passes validSmfCtx. Afterwards the same context cannot be used for device work
     * until it is filled again.
     */
    @Override
    public synchronized Result SMF_ResetAll(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_ResetAll《==========================》");
        String msg = "";
        LogSaicSdk.d(genStartCallLogInfo(msg));
        Result ret = new Result();
        if (smfCtx == null || smfCtx.jDevice == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }

        if (!CheckKit.validSmfCtx(smfCtx)) {
            Result.setResult(ret, SmfError.SMF_INVALIED_SMF_CTX);
            return ret;

        }
        PolicyParseHelper.clearCachePolicy("");
        // deleteDir keeps any entry whose name is in the exclude array, together with the
        // directory that holds it.
        deleteDir(new File(mContext.getApplicationInfo().dataDir + "/assets/"), new String[]{""});
        SkfProviderFileStore.reset();
        SmfSdkFactory.reset();
        IDHelper.reset(sdk.getUserInfoCfg());

        sdk.devStub.setJDevice(null);
        smfCtx.jDevice = null;
        smfCtx.certType = null;
        smfCtx.certDevice = null;
        ret.setErrorCode(SmfError.SMF_OK.getId());

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    @Override
    public Result SMF_Uninitialize(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_Uninitialize《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = new Result();
        if (!CheckKit.validSmfCtx(smfCtx)) {
            Result.setResult(ret, SmfError.SMF_INVALIED_SMF_CTX);
            return ret;

        }
        Result.setResult(ret, SmfError.SMF_OK);
        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Parses PKCS#7 signed data, passed as bytes of text, and returns the field selected by type
     * as bytes. The type value goes to PKCS7Utils unchanged. A null parse result becomes the
     * four-character text "null", so callers get "null" bytes, not an empty object. Only
     * RuntimeException is caught.
     */
    @Override
    public synchronized Result<Byte> SMF_Parser_SignedMessge(byte[] signedData, int type) {

        LogSaicSdk.d("《==========================》SMF_Parser_SignedMessge《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result ret = new Result();
        try {
            String result = PKCS7Utils.parserP7SignData(new String(signedData), type);
            if (result == null) {
                result = "null";
            }
            ret.setObjectArray(StringKit.translateByteArray(result.getBytes()));
            Result.setResult(ret, SmfError.SMF_OK);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_PARSER_SIGNEDMESSGE, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Returns the calendar-day count from today to the signing certificate's end date, through
     * dateDiff. Both dates are formatted to day precision first, so the time of day is dropped.
     * Example: ending today gives 1, ending tomorrow gives 2, ending yesterday gives 0, ending two
     * days ago gives -1.
     */
    @Override
    public synchronized Result<Integer> SMF_GetCertExpired(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_GetCertExpired《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<Integer> ret = new Result();
        if (smfCtx == null) {
            Result.setResult(ret, SmfError.SMF_ERROR_NOT_INIT);
            return ret;
        }
        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(ret, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return ret;
        }

        JDeviceEnroll enroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            Certificate cert = enroll.exportCertificate(true);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String now = sdf.format(new Date());// 当前日期
            String endDate = sdf.format(cert.getValidToValue());// 证书到期时间

            int days = dateDiff(now, endDate, "yyyy/MM/dd");
            Result.setResult(ret, SmfError.SMF_OK);
            ret.setObject(days);
        } catch (DeviceException | ParseException e) {
            e.printStackTrace();
            Result.setResult(ret, SmfError.SMF_ERROR_EXEC_SMF_GETCERTEXPIRED, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(ret)));
        return ret;
    }

    /**
     * Derives the cid from the encoded signing public key, the same way freshCid does. It does not
     * write the value into userInfoCfg. It needs a non-null jDevice, but not a local certificate
     * check or a verified PIN, so a container without a key reports SMF_ERROR_EXEC_SMF_GETCID.
     */
    @Override
    public synchronized Result<String> SMF_GetCid(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_GetCid《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<String> result = new Result();

        if (smfCtx == null || smfCtx.jDevice == null) {
            Result.setResult(result, SmfError.SMF_ERROR_NOT_INIT);
            return result;
        }

        // Cid生成采用签名证书的公钥
        try {
            JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
            PublicKey pk = jDeviceEnroll.exportPublicKey(true);
            String cid = IDHelper.generateCid(pk.getEncoded());
            Result.setResult(result, SmfError.SMF_OK);
            result.setObject(cid);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_GETCID, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Returns one field of the chosen certificate as text, picked by the numeric type. Numbers
     * with no case give SMF_FAILED through logErrStr and return without the end log. Type 28 has
     * an empty case, so it returns SMF_OK with a null value. The three extension cases that throw
     * SmfSdkException report SMF_ERROR_EXEC_SMF_GETCERTINFO when the extension is absent. Runtime
     * exceptions from any case reach the caller.
     */
    @Override
    public synchronized Result<String> SMF_GetCertInfo(SMFCtx smfCtx, int type, boolean bSignCert) {
        LogSaicSdk.d("《==========================》SMF_GetCertInfo《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<String> result = new Result();
        if (smfCtx == null) {
            Result.setResult(result, SmfError.SMF_ERROR_NOT_INIT);
            return result;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(result, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return result;
        }

        String value = null;
        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            Certificate cert = jDeviceEnroll.exportCertificate(bSignCert);
            RDNSequence name;
            switch (type) {
                case 1:
                    //版本
                    value = cert.getVersion().toString();
                    break;
                case 2:
                    //序列号
                    value = cert.getSerialNumber().toString();
                    break;
                case 5:
                    //颁发者
                    name = cert.getIssuer();
                    value = name.toString();
                    break;
                case 6:
                    //有效期
                    value = cert.getValidity().toString();
                    break;
                case 7:
                    //主题
                    name = cert.getSubject();
                    value = name.toString();
                    break;
                case 8:
                    //公钥
                    PublicKey publicKey = cert.getPublicKey();
                    value = new String(Base64.encodeBase64(publicKey.getEncoded()));
                    break;
                case 9:
                    //全部扩展项
                    value = "";
                    // Joins each extension's toString output with no separator between them. A
                    // certificate with no extensions gives an empty string.
                    int componentCount = cert.getExtensions().getComponentCount();
                    for (int i = 0; i < componentCount; i++) {
                        String string = cert.getExtensions().getExtension(i).toString();
                        value += string;
                    }
                    break;
                case 17: {
                    AbstractDataString abstractDataString = cert.getExtension(Identifiers.id_ce_authorityKeyIdentifier);
                    if (abstractDataString == null) {
                        throw new SmfSdkException("颁发者密钥标识符不存在");
                    }
                    AuthorityKeyIdentifier authorityKeyIdentifier = new AuthorityKeyIdentifier();
                    authorityKeyIdentifier.decode((byte[]) abstractDataString.getValue());
                    // The extension's value is DER, so it is decoded as an AuthorityKeyIdentifier
                    // first and only the keyIdentifier octets are hex-encoded, in lower case.
                    byte[] bytes = (byte[]) authorityKeyIdentifier.getKeyIdentifier().getValue();
                    char[] chars = Hex.encodeHex(bytes);
                    value = new String(chars);
                    break;
                }
                case 18: {
                    AbstractDataString abstractDataString = cert.getExtension(Identifiers.id_ce_subjectKeyIdentifier);
                    if (abstractDataString == null) {
                        throw new SmfSdkException("主题密钥标识符不存在");
                    }
                    SubjectKeyIdentifier subjectKeyIdentifier = new SubjectKeyIdentifier();
                    subjectKeyIdentifier.decode((byte[]) abstractDataString.getValue());
                    byte[] data = (byte[]) subjectKeyIdentifier.getValue();
                    char[] chars = Hex.encodeHex(data);
                    value = new String(chars);
                    break;
                }
                case 19:
                    value = CertKit.getCertKeyUsage(cert);
                    break;
                case 20:
                    value = CertKit.getCertPriKeyUsagePeriod(cert);
                    break;
                case 21:
                    value = CertKit.getCertPolicy(cert);
                    break;
                case 22:
                    value = CertKit.getPolicyMapping(cert);
                    break;
                case 23: {
                    AbstractDataString abstractDataString = cert.getExtension(Identifiers.id_ce_basicConstraints);
                    if (abstractDataString == null) {
                        throw new SmfSdkException("基本限制扩展项不存在");
                    }
                    BasicConstraints basicConstraints = new BasicConstraints();
                    basicConstraints.decode((byte[]) abstractDataString.getValue());
                    // A basicConstraints extension may leave the CA flag out. This case treats an
                    // absent flag as an error instead of reporting false.
                    if (basicConstraints.getCA().getValue() == null) {
                        throw new SmfSdkException("基本限制扩展项存在，但是指定CA值为NULL");
                    }
                    value = basicConstraints.getCA().getValue().toString();
                    break;
                }
                case 24:
                    value = CertKit.getPolicyConstraints(cert);
                    break;
                case 25:
                    value = CertKit.getCertExtKeyUsage(cert);
                    break;
                case 26:
                    value = CertKit.getCrlSite(cert);
                    break;
                case 27:
                    //Netscape 证书类型扩展项
                    value = CertKit.getNetscapeCertType(cert);
                    break;
                case 28:
                    break;
                case 33:
                    //颁发者公用名 Common Name (CN)
                    value = cert.getIssuerCommonName().toString();
                    break;
                case 34:
                    //颁发者组织
                    name = cert.getIssuer();
                    value = name.getAttributeValue(kl.security.pki.x520.Identifiers.organizationName);
                    break;
                case 35:
                    name = cert.getIssuer();
                    //组织单位名称
                    value = name.getAttributeValue(kl.security.pki.x520.Identifiers.organizationalUnitName);
                    break;
                case 49:
                    //申请者公用名  Common Name (CN)
                    value = cert.getSubjectCommonName();
                    break;
                case 50:
                    //申请者组织 Organization (O)
                    name = cert.getSubject();
                    value = name.getAttributeValue(kl.security.pki.x520.Identifiers.organizationName);
                    break;
                case 51:
                    //组织单位名称 Organizational Unit (OU)
                    name = cert.getSubject();
                    value = name.getAttributeValue(kl.security.pki.x520.Identifiers.organizationalUnitName);
                    break;
                case 52:
                    //电子邮件地址
                    value = cert.getSubjectEmailAddress();
                    break;
                case 53:
                    //NOT BEFORE 有效期开始时间 yyyy/MM/dd
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                    value = "NOTBEFORE:" + sdf2.format(cert.getValidFromValue());
                    break;
                case 54:
                    //NOT AFTER 有效期结束时间 yyyy/MM/dd
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                    value = "NOTAFTER: " + sdf1.format(cert.getValidToValue());
                    break;
                case 55:
                    //十六进制大写序列号
                    BigInteger serialNumber = (BigInteger) cert.getSerialNumber().getValue();
                    // BigInteger.toByteArray is two's complement, so a serial whose top bit is set
                    // gains a leading zero byte. Example: serial 0x80 gives bytes 00 80 and the
                    // result "0080". Serial 0x7F gives "7F".
                    value = new String(Hex.encodeHex(serialNumber.toByteArray())).toUpperCase();
                    break;
                default:
                    logErrStr("unknown type:" + type, result, SmfError.SMF_FAILED.getId());
                    return result;
            }
            Result.setResult(result, SmfError.SMF_OK);
            result.setObject(value);
        } catch (DecodeException | DeviceException | SmfSdkException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_GETCERTINFO, getStringFromThrow(e));
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Looks up one certificate extension by dotted OID text and returns the extension's toString
     * form. An absent extension gives SMF_ERROR_EXEC_SMF_GETCERTINFOBYOID with the OID in the
     * message. Only DeviceException is caught, so an OID string that ObjectIdentifier rejects
     * reaches the caller as whatever that class throws.
     */
    @Override
    public synchronized Result<String> SMF_GetCertInfoByOid(SMFCtx smfCtx, String oid, boolean bSignCert) {
        LogSaicSdk.d("《==========================》SMF_GetCertInfoByOid《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(oid, "oid");
        Result<String> result = new Result();
        if (smfCtx == null) {
            Result.setResult(result, SmfError.SMF_ERROR_NOT_INIT);
            return result;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(result, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return result;
        }

        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(smfCtx.jDevice);
        try {
            Certificate cert = jDeviceEnroll.exportCertificate(bSignCert);

            //获取扩展项
            ObjectIdentifier identifier = new ObjectIdentifier(oid);
            identifier.setValue(oid);
            if (cert.getExtension(identifier) == null) {
                Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_GETCERTINFOBYOID, "extension not found:" + oid);
                LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
                return result;
            }
            Result.setResult(result, SmfError.SMF_OK);
            result.setObject(cert.getExtension(identifier).toString());
            OctetString value = cert.getExtension(identifier);
            value.getAsnText();
            value.getValue();
            value.getIdentifier();
            byte[] encoded = value.getEncoded();
            new String(encoded, StandardCharsets.UTF_8);
            value.getTagNumber();

        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_GETCERTINFOBYOID, getStringFromThrow(e));
        }
        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Reads the ECC public key of the context's container through the first loaded provider, with
     * false selecting the key that is not the signing one. A null key is mapped to the sdk's
     * encryption-key export error code and message. Everything else that fails, including a null
     * context or an empty provider array, is caught and reported as
     * SMF_ERROR_EXEC_SMF_EXPORTECCPUBLICKEY.
     */
    @Override
    public Result<ECCPublicKeyBlob> SMF_ExportEccPublicKey(SMFCtx smfCtx) {
        LogSaicSdk.d("《==========================》SMF_ExportEccPublicKey《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<ECCPublicKeyBlob> result = new Result();
        try {
            JDevice device = smfCtx.jDevice;
            // Always uses index 0 of the provider array, so this depends on the provider loaded by
            // the latest initialization or enrollment being the first entry.
            long provHandle = ProviderMgr.getProviders()[0].getHandle();
            long hContainer = device.getHandle().getConHandle();
            KoalEcPublicKey publicKey = ProviderLoader.exportEccPublicKey(provHandle, hContainer, false);
            if (publicKey == null) {
                CdsSdkErrorCode errorCode = ImplCdsSdkErrorCode.LOCAL_EXPORT_ECC_ENC_PUBLIC_KEY_ERROR;
                result.setErrorCode(errorCode.getErrorCode());
                result.setMessage(errorCode.getErrorMsg());
                return result;
            }
            ECCPublicKeyBlob eccPublicKeyBlob = ECCPublicKeyBlob.valueOf(publicKey);
            result.setObject(eccPublicKeyBlob);
            Result.setResult(result, SmfError.SMF_OK);
        } catch (Exception e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_EXPORTECCPUBLICKEY, getStringFromThrow(e));
        }
        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Produces key-agreement data for the container, as the sponsor, through the first loaded
     * provider. It returns both the agreement public-key blob and the handle that ProviderLoader
     * returned. A null reply is mapped to the sdk's agreement error code. Only DeviceException is
     * caught, so a null context throws NullPointerException to the caller.
     */
    @Override
    public Result<ResultBlobAndHandle<ECCPublicKeyBlob>> SMF_GenerateAgreementDataWithECC(SMFCtx smfCtx, long ulAlgID, String sponsorId) {
        LogSaicSdk.d("《==========================》SMF_GenerateAgreementDataWithECC《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<ResultBlobAndHandle<ECCPublicKeyBlob>> result = new Result();
        try {
            JDevice device = smfCtx.jDevice;
            long provHandle = ProviderMgr.getProviders()[0].getHandle();
            long hContainer = device.getHandle().getConHandle();
            ResultBlobAndHandle<ECCPublicKeyBlob> blobAndHandle = ProviderLoader.SKF_GenerateAgreementDataWithECC(provHandle, hContainer, ulAlgID, sponsorId);
            if (blobAndHandle == null) {
                CdsSdkErrorCode errorCode = ImplCdsSdkErrorCode.LOCAL_GENERATE_AGREEMENT_DATAWITHECC_ERROR;
                result.setErrorCode(errorCode.getErrorCode());
                result.setMessage(errorCode.getErrorMsg());
                return result;
            }
            result.setObject(blobAndHandle);
            result.setMessage(SmfError.SMF_OK.getDesc());
            Result.setResult(result, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_GENERATEAGREEMENTDATAWITHECC, getStringFromThrow(e));
            return result;
        }
        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }


    /**
     * Scans the first device of the named provider and builds the Base64 JSON init policy that
     * SMF_InitializeOffline reads, using the caller's PINs. The same certType and certDevice maps
     * are reused for every container holding a signing certificate, so later containers overwrite
     * earlier ones and the last one found is described. With no device, or no container holding a
     * signing certificate, root stays empty and the result is Base64 of "{}".
     */
    @Override
    public synchronized Result<String> SMF_CertBind(String certDevCSPName, String soPin, String userPin) {
        LogSaicSdk.d("《==========================》SMF_CertBind《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result result = new Result();
        // 先构造一个空的json格式的字符串
        Map<String, Object> root = new HashMap<>();
        Map<String, Object> initParam = new HashMap<>();
        // cert_device
        Map<String, Object> certDevice = new HashMap<>();
        Map<String, Object> certType = new HashMap<>();
        try {
            // load provider
            if (!ProviderMgr.loadProvider(certDevCSPName, mContext)) {
                throw new SmfSdkException("本地未检测到任何有效储存设备");
            }

            // enum，未检测到设备时返回空的绑定信息
            List<JDevice> all = JDeviceMgr.enumDevice();
            if (!all.isEmpty()) {
                // Only the first enumerated device is opened. Any other devices the provider
                // reports are not examined.
                JDevice jDevice = all.get(0);
                long providerHandle = ProviderMgr.getProviders()[0].getHandle();
                long devHandle = ProviderLoader.connect(providerHandle, jDevice.getDevName());
                String[] appNames = ProviderLoader.enumApplication(providerHandle, devHandle);
                for (String appName : appNames) {
                    LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum current appName：%s", appName));
                    long application = ProviderLoader.openApplication(providerHandle, devHandle, appName);

                    String[] conNames = ProviderLoader.enumContainer(providerHandle, application);
                    LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum conNames：%s", Arrays.toString(conNames)));
                    for (String conName : conNames) {
                        LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum current conName：%s", conName));

                        long container = ProviderLoader.openContainer(providerHandle, application, conName);
                        ContainerType containerType = ProviderLoader.getContainerType(providerHandle, container);
                        String type = containerType.equals(ContainerType.RSA) ? "RSA" : "SM2";
                        LogCdsAndroidSdk.d(String.format(Locale.getDefault(), "enum conType：%s", type));

                        //单双证书
                        Certificate signCert = ProviderLoader.exportCertificate(providerHandle, container, true);
                        // Only containers with a signing certificate are described. A missing
                        // encryption certificate is read as a single-cert type, because its export
                        // error is swallowed and encCert stays null.
                        if (signCert != null) {
                            Certificate encCert = null;
                            try {
                                encCert = ProviderLoader.exportCertificate(providerHandle, container, false);
                            } catch (DeviceException ignored) {
                            }
                            int keyLength = getKeyLen(signCert, type);

                            // cert_type
                            certType.put("cert_type_is_dual_cert", encCert != null);//双证
                            certType.put("cert_type_key_bit_length", keyLength);//密钥长度
                            certType.put("cert_type_caption", type + (encCert != null ? "双证书" : "单证书"));//证书类型说明
                            certType.put("cert_type_key_asymm_algo", type);//"RSA" 或 "SM2"
                            certType.put("cert_type_id", "type_id");
                            initParam.put("cert_type", certType);

                            // PIN以Base64编码写入
                            certDevice.put("sopin", new String(Base64.encodeBase64(soPin.getBytes())));
                            certDevice.put("device_pin", new String(Base64.encodeBase64(userPin.getBytes())));
                            certDevice.put("cert_device_csp_name", certDevCSPName);
                            certDevice.put("application_name", appName);
                            certDevice.put("container_name", conName);
                            initParam.put("cert_device", certDevice);

                            initParam.put("protocol_type", "PROTOCOL_OFFLINE");

                            root.put("initiallize_param", initParam);

                            root.put("hash_algo", "SHA1");
                            root.put("hash_value", "");
                        }
                        // Each opened container and application is closed inside the loops, and
                        // the device is disconnected at the end. An exception partway through
                        // skips the remaining close calls and goes straight to the error Result.
                        ProviderLoader.closeContainer(providerHandle, container);
                    }
                    ProviderLoader.closeApplication(providerHandle, application);
                }
                ProviderLoader.disConnect(providerHandle, devHandle);
            }
        } catch (DeviceException | SmfSdkException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SMF_CERTBIND, getStringFromThrow(e));
            LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
            return result;
        }


        String json = GsonUtils.toJson(root);

        // The JSON is encoded with the platform default charset, which matches the new String(...)
        // decode in SMF_InitializeOffline on the same device.
        json = new String(Base64.encodeBase64(json.getBytes()));

        result.setObject(json);
        Result.setResult(result, SmfError.SMF_OK);

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * For RSA the bit length comes from the modulus: a 2048-bit modulus gives 2048. Every other
     * type is reported as 256 without reading the key. keyType must be exactly "RSA", because the
     * caller passes only "RSA" or "SM2".
     */
    private int getKeyLen(Certificate certificate, String keyType) {
        PublicKey publicKey = certificate.getPublicKey();
        int keyLen;
        if (keyType.equals("RSA")) {
            RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
            BigInteger modulus = rsaPublicKey.getModulus();
            keyLen = modulus.bitLength();
        } else {
            keyLen = 256;
        }
        return keyLen;
    }

    /**
     * 查询指定虚拟空间（应用、容器）对应的设备，并清理无效的应用
     */
    private JDevice queryCertDevice(CertDevice smfCtx) throws SmfSdkException, DeviceException {
        // load provider
        if (!ProviderMgr.loadProvider(smfCtx.certdevice_csp_name, mContext)) {
            // The provider is loaded by the CSP name from the policy, so every later enumDevice
            // call in this method lists that provider's devices.
            throw new SmfSdkException("ProviderMgr.loadProvider");
        }

        List<JDevice> all = JDeviceMgr.enumDevice();
        if (all.isEmpty()) {
            throw new SmfSdkException("本地未检测到任何介质");
        }
        LogSaicSdk.d("queryCertDevice all enumDevice start");
        // Collects each distinct application name once, so the cleanup loop below visits each
        // application a single time even when it has several containers.
        Set<String> appSet = new HashSet<>();
        for (JDevice device : all) {
            LogSaicSdk.d("queryCertDevice all enumDevice: providerName[" + device.getProvider().getName() + "]" +
                    ",DevName[" + device.getDevName() + "],AppName[" + device.getAppName() +
                    "],ConName[" + device.getConName() + "]。");
            if (!TextUtils.isEmpty(device.getAppName()))
                appSet.add(device.getAppName());
        }

        for (String appName : appSet) {
            List<JDevice> jDeviceList = JDeviceUtil.filterDevice(all, null, appName, null);
            for (JDevice jDevice : jDeviceList) {
                // Entries without a container name stand for the bare application and are not
                // tested for keys.
                if (TextUtils.isEmpty(jDevice.getConName())) {
                    continue;
                }
                Certificate signCert = null;
                try {
                    signCert = new JDeviceEnroll(jDevice).exportCertificate(true);
                } catch (DeviceException e) {
                }
                //如果证书不存在则要进行删除应用操作
                if (signCert == null) {
                    // Deleting the application removes every container in it, so one container
                    // without a signing certificate or public key takes its sibling containers
                    // with it. Delete errors are ignored.
                    try {
                        //进行删除应用操作；应用和容器是成对的
                        JDeviceMgr.deleteApplication(jDevice, jDevice.getAppName(), smfCtx.device_pin.getBytes());
                    } catch (DeviceException e1) {
                    }
                } else {
                    PublicKey publicKey = null;
                    try {
                        publicKey = new JDeviceEnroll(jDevice).exportPublicKey(true);
                    } catch (DeviceException e) {
                    }
                    //公钥不存在则要进行删除应用操作
                    if (publicKey == null) {
                        try {
                            JDeviceMgr.deleteApplication(jDevice, jDevice.getAppName(), smfCtx.device_pin.getBytes());
                        } catch (DeviceException e) {
                        }
                    }
                }
            }
        }
        LogSaicSdk.d("queryCertDevice all enumDevice end");
        // Enumerates again, because the cleanup may have removed applications and the first list
        // would still name them.
        List<JDevice> jDeviceList1 = JDeviceMgr.enumDevice();
        LogSaicSdk.d("queryCertDevice filter enumDevice start");
        for (JDevice device : jDeviceList1) {
            LogSaicSdk.d("queryCertDevice filter enumDevice: providerName[" + device.getProvider().getName() + "]" +
                    ",DevName[" + device.getDevName() + "],AppName[" + device.getAppName() +
                    "],ConName[" + device.getConName() + "]。");
        }
        LogSaicSdk.d("queryCertDevice filter enumDevice end");
        // The first remaining entry gives the provider and device name used to build the returned
        // device when the wanted application or container is missing.
        JDevice testJD = jDeviceList1.get(0);
        JDevice device2 = new JDevice(testJD.getProvider(), testJD.getDevName(), null, null);

        // The return depends on what survives. If the policy's application is gone, the device
        // comes back with no application or container. If the application exists but the container
        // does not, it comes back with the application name only. Otherwise the first entry
        // matching both names is returned. freshCid skips the first two cases, because they have
        // no container name.
        if (JDeviceUtil.filterDevice(jDeviceList1, null, smfCtx.application_name, null).size() == 0) {
            return device2;
        } else {
            List<JDevice> jDevices = JDeviceUtil.filterDevice(jDeviceList1, null, smfCtx.application_name, smfCtx.container_name);
            if (jDevices.size() == 0) {
                return new JDevice(testJD.getProvider(), testJD.getDevName(), smfCtx.application_name, null);
            }
            return jDevices.get(0);
        }
    }

    /**
     * 初始化介质：按需创建应用和容器，清理冗余容器和应用，返回最终使用的设备
     */
    private JDevice initCertDevice(InputPINCallBack pinCallBack, CertDevice certDevice) throws SmfSdkException, DeviceException {
        LogSaicSdk.d(genStartCallLogInfo(null));
        ArgsUtils.notNull(pinCallBack, "iuputInitialPINCallBack");
        // The callback is stored library-wide, so PIN prompts raised by later JDeviceMgr calls,
        // not only those in this method, get the values of the most recent enrollment call.
        JDeviceMgr.setInputPINCallBack(pinCallBack);
        LogSaicSdk.d("介质初始化=====>>>>>>>>>>>>>>>>分割线====>>>>>>>开始初始化应用");
        if (!ProviderMgr.loadProvider(certDevice.certdevice_csp_name, mContext)) {
            throw new SmfSdkException("ProviderMgr.loadProvider");
        }
        List<JDevice> all = JDeviceMgr.enumDevice();
        if (all.isEmpty()) {
            throw new SmfSdkException("本地未检测到任何介质");
        }
        LogSaicSdk.d("介质初始化-匹配应用：应用名：" + certDevice.application_name);
        LogSaicSdk.d("介质初始化-介质中的所有组合：" + all.size() + "个");
        // When no entry carries the policy's application, it is created on the first device. The
        // initial user PIN comes from the callback, which the enrollment callbacks answer with the
        // caller's PIN. The device is opened for the creation and closed afterwards.
        if (JDeviceUtil.filterDevice(all, null, certDevice.application_name, null).isEmpty()) {
            LogSaicSdk.d("介质初始化-未匹配到应用，开始创建应用！！！应用名：" + certDevice.application_name);
            JDevice firstDevice = all.get(0);
            JDeviceMgr.openDevice(firstDevice);
            String userPin = JDeviceMgr.getInputPINCallBack()
                    .inputInitialUserPIN(firstDevice, certDevice.application_name, JDeviceMgr.getDeviceInfo(firstDevice));
            JDeviceMgr.createApplication(firstDevice, certDevice.application_name, certDevice.device_pin.getBytes(),
                    certDevice.sopin, userPin);
            LogSaicSdk.d("介质初始化-应用创建完毕！ 应用名：" + certDevice.application_name);
            JDeviceMgr.closeDevice(firstDevice);
        }
        LogSaicSdk.d("介质初始化====>>>>>>>>>>>>>>>>分割线====>>>>>>>开始初始化容器");
        List<JDevice> appDevices = JDeviceMgr.enumDevice();
        LogSaicSdk.d("介质初始化-匹配容器：应用名：" + certDevice.application_name + " 容器名：" + certDevice.container_name);
        List<JDevice> matchedContainers = JDeviceUtil.filterDevice(appDevices, null, certDevice.application_name,
                certDevice.container_name);
        LogSaicSdk.d("介质初始化-匹配到的容器：" + matchedContainers.size() + "个");
        if (matchedContainers.isEmpty()) {
            LogSaicSdk.d("介质初始化-未匹配到容器，开始创建容器！！！应用名：" + certDevice.application_name
                    + " 容器名：" + certDevice.container_name);
            // The application must exist by this point, because it was just created or already
            // present, so get(0) finds it. The new container name is set on that object and the
            // object is added to the match list.
            JDevice appDevice = JDeviceUtil.filterDevice(appDevices, null, certDevice.application_name, null).get(0);
            JDeviceMgr.createContainer(appDevice, certDevice.container_name);
            appDevice.setConName(certDevice.container_name);
            LogSaicSdk.d("介质初始化-容器创建完毕！ 应用名：" + certDevice.application_name + " 容器名："
                    + certDevice.container_name);
            matchedContainers.add(appDevice);
        }
        LogSaicSdk.d("介质初始化====>>>>>>>>>>>>>>>>分割线====>>>>>>>开始清理介质");
        List<JDevice> cleanDevices = JDeviceMgr.enumDevice();
        // The target is taken from a fresh enumeration after any creation, so the cleanup below
        // compares container names against the container actually present.
        JDevice targetDevice = JDeviceUtil.filterDevice(cleanDevices, null, certDevice.application_name,
                certDevice.container_name).get(0);
        if (!cleanDevices.isEmpty()) {
            int size = cleanDevices.size();
            for (JDevice jDevice : cleanDevices) {
                if (!TextUtils.isEmpty(jDevice.getAppName()) && !TextUtils.isEmpty(jDevice.getConName())) {
                    Certificate signCert;
                    try {
                        signCert = new JDeviceEnroll(jDevice).exportCertificate(true);
                    } catch (DeviceException e) {
                        e.printStackTrace();
                        signCert = null;
                    }
                    // 已有证书的容器保留
                    if (signCert != null) {
                        PublicKey publicKey = new JDeviceEnroll(jDevice).exportPublicKey(true);
                        LogSaicSdk.d("Check cid:current Cid=" + userInfoCfg.getCid() + ",publicKey cid="
                                + IDHelper.generateCid(publicKey.getEncoded()));
                        continue;
                    }
                    // Only the container name is compared, not the application name, so a
                    // certificate-less container that shares the target's container name under
                    // another application is also kept.
                    if (!jDevice.getConName().equals(targetDevice.getConName())) {
                        LogSaicSdk.d("介质初始化-开始删除冗余容器：介质名：" + jDevice.getAppName() + " 应用名："
                                + jDevice.getAppName() + " 容器名：" + jDevice.getConName());
                        JDeviceMgr.deleteContainer(jDevice, jDevice.getConName());
                    }
                    continue;
                }
                // size is decremented only for entries without a container, because && stops
                // early, and an application is deleted only once that count reaches the total
                // number of entries. Example: three entries, one with a container and two without,
                // bring size from 3 to 2 to 1, so nothing is deleted.
                if (TextUtils.isEmpty(jDevice.getConName()) && --size <= 0) {
                    LogSaicSdk.d("介质初始化-开始删除冗余应用：介质名：" + jDevice.getAppName() + " 应用名："
                            + jDevice.getAppName());
                    JDeviceMgr.deleteApplication(jDevice, jDevice.getAppName(), certDevice.device_pin.getBytes());
                }
            }
        }
        List<JDevice> remainDevices = JDeviceMgr.enumDevice();
        LogSaicSdk.d("介质初始化-清理完介质后余留的介质信息组合个数：" + remainDevices.size() + "个");
        for (JDevice jDevice : remainDevices) {
            LogSaicSdk.d("介质初始化-清理完介质后余留的介质信息：介质名：" + jDevice.getProvider() + " 应用名："
                    + jDevice.getAppName() + " 容器名：" + jDevice.getConName());
        }
        LogSaicSdk.d("介质初始化===>>>>>>>>>>>>>>>>>>分割线====>>>>>>>开始选定最终使用的应用和容器");
        LogSaicSdk.d("介质初始化-最终选定的应用和容器（期望）：应用名：" + certDevice.application_name + " 容器名："
                + certDevice.container_name);
        // The final device is read from a fresh enumeration, so the returned object reflects the
        // device's state after all creation and cleanup.
        JDevice finalDevice = JDeviceUtil.filterDevice(remainDevices, null, certDevice.application_name,
                certDevice.container_name).get(0);
        LogSaicSdk.d("介质初始化-最终选定的应用和容器（真实）：介质名：" + finalDevice.getProvider().getName()
                + " 设备名：" + finalDevice.getDevName() + " 应用名：" + finalDevice.getAppName() + " 容器名："
                + finalDevice.getConName());
        LogSaicSdk.d("介质初始化=====>>>>>>>>>>>>>>>>分割线====>>>>>>>结束");
        return finalDevice;
    }

    /**
     * Sets userInfoCfg's cid from the encoded signing public key of the given device. A device
     * with no container name returns early and leaves the cid unchanged. A null key from
     * exportPublicKey also leaves it unchanged. The uid, cid and device names are written at error
     * level under a fixed tag after every call that reaches that point.
     */
    private void freshCid(JDevice jDevice) throws DeviceException {
        if (TextUtils.isEmpty(jDevice.getConName())) {
            return;
        }
        PublicKey publicKey = new JDeviceEnroll(jDevice).exportPublicKey(true);
        if (publicKey != null) {
            String cid = IDHelper.generateCid(publicKey.getEncoded());
            userInfoCfg.setCid(cid);
        }
        Log.e("MutipleCertTestAct",
                "手机号及证书标识关联关系==》UID:" + userInfoCfg.getUid() + ",CID:" + userInfoCfg.getCid()
                        + ",jDevice:AppName=" + jDevice.getAppName() + ";DevName=" + jDevice.getDevName()
                        + ";ConName=" + jDevice.getConName());
    }

    /**
     * Reads the signature-algorithm OID of the device's signing certificate and maps it to a
     * SignMethod. A device without that certificate throws DeviceException from exportCertificate.
     */
    private SignMethod getLocalCertSignMethod(JDeviceEnroll jDeviceEnroll) throws DeviceException {
        return SignMethod.valueTypeOf(SignAlgorithmUtil.getAlgorithmByOID(jDeviceEnroll.exportCertificate(true)
                .getAlgorithmIdentifier().getAlgorithm().toString()));
    }

    /**
     * Expired certificates count as existing for both the single-cert and dual-cert families.
     * Every other local state, including states with keys but no certificate, counts as absent.
     */
    private boolean isCertExist(StatusLocalCert localCertStatus) {
        switch (localCertStatus) {
            case D_LOCAL_HASSIGNKEY_HASSIGNCERT_HASENCKEY_HASENCCERT:
            case S_LOCAL_HASSIGNKEY_HASSIGNCERT:
            case S_LOCAL_HASSIGNKEY_HASSIGNCERT_EXPIRED:
            case D_LOCAL_HASSIGNKEY_HASSIGNCERT_HASENCKEY_HASENCCERT_EXPIRED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Copies the native return code and message into the Result, and fills the detail from the
     * native library's last-error text. The native code therefore reaches the caller unchanged,
     * not as an SmfError code.
     */
    private void logErrByJNI(String msg, int errorCode, Result result) {
        result.setErrorCode(errorCode);
        result.setMessage(msg);
        String reason = JInterface.JNIGetLastError();
        result.setDetail(reason);
        LogSaicSdk.d(String.format("%s errorCode:%d reason:%s", msg, errorCode, reason));
    }

    /**
     * Parses both dates with the given pattern, takes the difference in whole seconds, divides by
     * the seconds in a day and adds one. Example: end date one day after the start gives 86400 /
     * 86400 + 1 = 2. The same date gives 0 + 1 = 1. A negative difference truncates toward zero
     * before the one is added.
     */
    private int dateDiff(String startTime, String endTime, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        long diffSeconds = (sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime()) / 1000L;
        LogSaicSdk.d("s=" + startTime + " e=" + endTime + " s=" + diffSeconds);
        int days = (int) (diffSeconds / 86400L) + 1;
        LogSaicSdk.d("s=" + startTime + " e=" + endTime + " month= day=" + days);
        return days;
    }

    /**
     * 删除文件或目录，排除列表中的文件保留，此时其所在目录也保留
     */
    private boolean deleteDir(File file, String[] excludes) {
        boolean deleteSelf = true;
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                if (excludes != null && Arrays.asList(excludes).contains(children[i])) {
                    deleteSelf = false;
                } else if (!deleteDir(new File(file, children[i]), excludes)) {
                    return false;
                }
            }
        }
        if (deleteSelf) {
            return file.delete();
        }
        return true;
    }

    /**
     * Loads the file-store provider by its fixed name and connects to the fixed device name. It
     * authenticates the device with a fixed key before each application is deleted, so every
     * application on that device is removed. Nothing is returned. A failure partway through leaves
     * the remaining applications and propagates as DeviceException to SMF_clear.
     */
    private void clearDev() throws DeviceException {
        ProviderMgr.loadProvider("KOAL File Store v1.0", mContext);
        long providerHandle = ProviderMgr.getProviders()[0].getHandle();
        long devHandle = ProviderLoader.connect(providerHandle, "dev1");
        for (String appName : ProviderLoader.enumApplication(providerHandle, devHandle)) {
            ProviderLoader.authDevice(providerHandle, devHandle, "1234567812345678".getBytes());
            ProviderLoader.deleteApplication(providerHandle, devHandle, appName);
        }
    }

    private boolean deleteAll(SMFCtx smfCtx) throws DeviceException {
        long providerHandle = ProviderMgr.getProviders()[0].getHandle();
        long devHandle = ProviderLoader.connect(providerHandle, "dev1");
        for (String appName : ProviderLoader.enumApplication(providerHandle, devHandle)) {
            ProviderLoader.authDevice(providerHandle, devHandle, smfCtx.certDevice.device_pin.getBytes());
            ProviderLoader.deleteApplication(providerHandle, devHandle, appName);
        }
        IDHelper.reset(sdk.getUserInfoCfg());
        return true;
    }

    private void resetHandle(SMFCtx smfCtx) throws CdsSdkException, DeviceException {
        try {
            clearDev();
        } catch (Throwable e) {
            e.printStackTrace();
            LogLiteSdk.e("resetHandle failed in ismf:" + getStringFromThrow(e));
        }
        ProviderMgr.getP7Provider()
                .UnInitProvider(mContext.getApplicationInfo().nativeLibraryDir + "/libSKFFileStore.so");
        ProviderMgr.loadProvider("KOAL File Store v1.0", mContext);
        long providerHandle = ProviderMgr.getProviders()[0].getHandle();
        if (smfCtx != null) {
            smfCtx.jDevice.getHandle().resetHandle(providerHandle);
        }
        if (sdk.devStub.getJDevice() != null) {
            sdk.devStub.getJDevice().getHandle().resetHandle(providerHandle);
        }
    }

    /**
     * 将证书按从终端证书到根证书的顺序排列，根证书为自签名证书
     */
    private static Collection<X509Certificate> orderCertificateChain(Collection<X509Certificate> certificates)
            throws CertPathValidatorException {
        ArrayList<X509Certificate> ordered = new ArrayList<>();
        Map<String, X509Certificate> byIssuer = new HashMap<>();
        X509Certificate current = null;
        for (X509Certificate certificate : certificates) {
            if (certificate.getIssuerDN().equals(certificate.getSubjectDN())) {
                current = certificate;
                continue;
            }
            byIssuer.put(certificate.getIssuerDN().toString(), certificate);
        }
        if (current == null) {
            // Without a self-signed certificate there is no place to start the walk, so the method
            // fails before ordering anything.
            throw new CertPathValidatorException("No root CA certificate found in certificatelist");
        }
        ordered.add(0, current);
        int i;
        // The walk stops once every certificate has been placed. The counter bound keeps it from
        // running forever, and exceeding the bound raises the same path-building error as a
        // missing link.
        for (i = 0; certificates.size() != ordered.size() && i <= certificates.size(); i++) {
            current = byIssuer.get(current.getSubjectDN().toString());
            if (current == null) {
                throw new CertPathValidatorException("Error building certificate path");
            }
            ordered.add(0, current);
        }
        if (i > certificates.size()) {
            throw new CertPathValidatorException("Error building certificate path");
        }
        return ordered;
    }

    /**
     * 以链中的根证书为信任锚校验证书链
     */
    private static boolean validate(List<X509Certificate> certificates) throws NoSuchAlgorithmException {
        try {
            // The cast relies on orderCertificateChain returning an ArrayList, which it does, so
            // the root can be removed from the same list below.
            List<X509Certificate> chain = (ArrayList<X509Certificate>) orderCertificateChain(certificates);
            CertStore certStore = CertStore.getInstance("Collection", new CollectionCertStoreParameters(chain), "BC");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", "BC");
            int last = chain.size() - 1;
            X509Certificate rootCert = chain.get(last);
            // The root is taken out of the path, because PKIX expects the trust anchor to be given
            // separately from the path it anchors.
            chain.remove(last);
            CertPath certPath = certificateFactory.generateCertPath(chain);
            Set<TrustAnchor> trustAnchors = Collections.singleton(new TrustAnchor(rootCert, null));
            CertPathValidator validator = CertPathValidator.getInstance("PKIX", "BC");
            PKIXParameters parameters = new PKIXParameters(trustAnchors);
            parameters.addCertStore(certStore);
            parameters.setDate(new Date());
            // Revocation checking is turned off, so a revoked certificate in the chain still
            // validates as long as signatures, names and dates match.
            parameters.setRevocationEnabled(false);
            try {
                validator.validate(certPath, parameters);
                System.out.println("证书链校验成功");
                return true;
            } catch (CertPathValidatorException e) {
                System.out.println("证书链校验失败出错证书" + e.getIndex() + ", 出错详细信息: " + e.getMessage());
                return false;
            }
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException | CertificateException
                | CertPathValidatorException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates a native TLS context that signs with the context's container through the PKCS#7
     * engine and the file-store libraries. version and cipherType go to native code unchanged. A
     * return value equal to SMF_OK's id means the native side filled sslCtx. Any other value is
     * reported through logErrByJNI with the native error text.
     */
    @Override
    public synchronized Result<SMFSslCtx> SMF_SSLNew(SMFCtx smfCtx, int version, final String cipherType) {
        LogSaicSdk.d("《==========================》SMF_SSLNew《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(cipherType, "cipherSuite");
        Result<SMFSslCtx> result = new Result();
        if (smfCtx == null) {
            Result.setResult(result, SmfError.SMF_ERROR_NOT_INIT);
            return result;
        }

        if (!CertKit.localCertExist(this, smfCtx)) {
            Result.setResult(result, SmfError.SMF_NO_LOCAL_CERT_FOUND);
            return result;
        }

        // 引擎路径
        String engPath = mContext.getApplicationInfo().nativeLibraryDir + "/libSKFEngine.so";

        // 文件存储库路径
        String encPath = mContext.getApplicationInfo().nativeLibraryDir + "/libSKFFileStore.so";
        // 签名容器路径
        String asymmName = smfCtx.certType.cert_type_key_asymm_algo.equals("RSA") ? "csp" : "skf";
        String sigPath = String.format("%s://%s::/dev1/%s/%s/sig", asymmName,
                encPath, smfCtx.certDevice.application_name, smfCtx.certDevice.container_name);

        SMFSslCtx sslCtx = new SMFSslCtx();
        int j = JInterface.JNISSL_new(version, cipherType, engPath, encPath, sigPath, sslCtx);
        if (j == SmfError.SMF_OK.getId()) {
            result.setObject(sslCtx);
            Result.setResult(result, SmfError.SMF_OK);
        } else {
            logErrByJNI("JNISSL_new failed.", j, result);
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Frees a native TLS context that passes validSMFSslCtx with true. The native return code
     * decides the result, and a failure carries the native error text.
     */
    @Override
    public synchronized Result SMF_SSLFree(SMFSslCtx sslCtx) {
        LogSaicSdk.d("《==========================》SMF_SSLFree《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result result = new Result();
        if (!CheckKit.validSMFSslCtx(sslCtx, true)) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMFSSL_CTX);
            return result;
        }

        int j = JInterface.JNISSL_free(sslCtx);
        if (j == SmfError.SMF_OK.getId()) {
            Result.setResult(result, SmfError.SMF_OK);
        } else {
            logErrByJNI("JNISSL_free failed.", j, result);
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Connects an existing native TLS context to host and port. This is the only call here that
     * passes false to validSMFSslCtx, and it must come after SMF_SSLNew and before send or
     * receive.
     */
    @Override
    public synchronized Result SMF_SSLConnect(SMFSslCtx sslCtx, String host, int port) {
        LogSaicSdk.d("《==========================》SMF_SSLConnect《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(host, "server");

        Result result = new Result();
        if (!CheckKit.validSMFSslCtx(sslCtx, false)) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMFSSL_CTX);
            return result;
        }

        int j = JInterface.JNISSL_connect(sslCtx, host, port);
        if (j == SmfError.SMF_OK.getId()) {
            Result.setResult(result, SmfError.SMF_OK);
        } else {
            logErrByJNI("JNISSL_connect failed.", j, result);
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Shuts down the TLS session on the given context. The context must still pass validSMFSslCtx
     * with true, and a non-OK native code is reported with the native error text.
     */
    @Override
    public synchronized Result SMF_SSLShutdown(SMFSslCtx sslCtx) {
        LogSaicSdk.d("《==========================》SMF_SSLShutdown《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result result = new Result();

        if (!CheckKit.validSMFSslCtx(sslCtx, true)) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMFSSL_CTX);
            return result;
        }

        int j = JInterface.JNISSL_shutdown(sslCtx);
        if (j == SmfError.SMF_OK.getId()) {
            Result.setResult(result, SmfError.SMF_OK);
        } else {
            logErrByJNI("JNISSL_shutdown failed.", j, result);
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Writes the whole array through the native TLS session. A positive return is the count
     * written and is returned as the object. Zero or a negative value is passed to logErrByJNI as
     * the error code, so the caller sees the native return value itself.
     */
    @Override
    public synchronized Result<Integer> SMF_SSLSend(SMFSslCtx sslCtx, byte[] data) {
        LogSaicSdk.d("《==========================》SMF_SSLSend《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Args.notNull(data, "dataToBeSent");
        Result<Integer> result = new Result();
        if (!CheckKit.validSMFSslCtx(sslCtx, true)) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMFSSL_CTX);
            return result;
        }

        int len = JInterface.JNISSL_write(sslCtx, data);
        if (len > 0) {
            Result.setResult(result, SmfError.SMF_OK);
            result.setObject(len);
        } else {
            logErrByJNI("JNISSL_write failed.", len, result);
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Reads at most 1024 bytes per call. A caller expecting more must call again. Zero or a
     * negative return becomes the error code, as in SMF_SSLSend. The data comes from rByte, not
     * from the length.
     */
    @Override
    public synchronized Result<Byte> SMF_SSLRecv(SMFSslCtx sslCtx) {
        LogSaicSdk.d("《==========================》SMF_SSLRecv《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<Byte> result = new Result();
        if (!CheckKit.validSMFSslCtx(sslCtx, true)) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMFSSL_CTX);
            return result;
        }

        ReturnBytes rByte = new ReturnBytes();
        int len = JInterface.JNISSL_read(sslCtx, rByte, 1024);
        if (len > 0) {
            Result.setResult(result, SmfError.SMF_OK);
            result.setObjectArray(StringKit.translateByteArray(rByte.getValue()));
        } else {
            logErrByJNI("JNISSL_read failed.", len, result);
        }
        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Passes the device parameter string to DeviceManager and always reports success with true. It
     * skips the end log and does not check the parameter.
     */
    @Override
    public synchronized Result<Boolean> SMF_SetDFK(String devParam) {
        LogSaicSdk.d("《==========================》SMF_SetDFK《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));
        Result<Boolean> result = new Result();

        DeviceManager.setDfkParam(devParam);
        result.setObject(true);
        Result.setResult(result, SmfError.SMF_OK);

        return result;
    }

    /**
     * Builds an error message from a non-Base64 policy reply, then always throws. An empty reply
     * gives the message with ":" appended. A JSON reply whose "biz_body" is a map contributes
     * ":[<result_code>];<result_msg>". A reply without that map contributes only ":".
     */
    private void errorBase64(String retStr) throws CdsSdkException {
        Map<String, Object> retFault = new HashMap<>();
        String bizBody = ":";
        if (!StringUtils.isEmpty(retStr)) {
            retFault = (Map<String, Object>) GsonUtils.fromJson(retStr, new TypeToken<Map<String, Object>>() {
            }.getType());
            Object bizBody1 = retFault.get("biz_body");
            if (bizBody1 instanceof Map) {
                retFault = (Map<String, Object>) bizBody1;
                // Goes through BigDecimal so the code is written without exponent notation: a
                // result_code whose text is 1.0E7 becomes 10000000, while 1001.0 stays 1001.0.
                BigDecimal divide = new BigDecimal(String.valueOf(retFault.get("result_code")));
                String resultCode = divide.toPlainString();
                bizBody = ":[" + resultCode + "];";
                Object description = retFault.get("result_msg");
                bizBody += description;
            }

        }
        throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_INITLIZE_RESULT_ERROR,
                "初始化返回结果异常" + String.valueOf(bizBody));

    }

    /**
     * tid初始化(tid的获取)
     *
     * @param uid   用户唯一标识
     * @param tidEx tid的生成方式
     * @throws NoSuchAlgorithmException 算法不存在异常
     * @throws CdsSdkException          自定义异常
     */
    private void tidInit(String uid, String tidEx) throws NoSuchAlgorithmException, CdsSdkException {
        String imeiStr;
        // The text "null" is treated like a missing value, so a caller that turned a null into a
        // string still gets the first mode.
        if (TextUtils.isEmpty(tidEx) || tidEx.equals("null")) {
            // 首先取IMEI，为空时采用uid的SM3摘要
            imeiStr = TermInfoHelper.getIMEI();
            if (TextUtils.isEmpty(imeiStr)) {
                imeiStr = EncryptUtil.Base64_SM3(uid.getBytes());
            }
            //tid的第一种计算办法
            tidEx = imeiStr;
            userInfoCfg.setTid(tidEx);
            LogSaicSdk.d("tid mode 1");
        } else if (tidEx.equals(TID_MODE_OLD)) {
            //tid的第二种计算办法（旧方式），IMEI为空时取缓存的IMEI
            imeiStr = TermInfoHelper.getIMEI();
            if (TextUtils.isEmpty(imeiStr)) {
                // When the live IMEI is empty, the old mode falls back to the value cached in
                // private preferences. An empty string goes to TidHelper when that cache is also
                // empty.
                imeiStr = mContext.getSharedPreferences("DFKAES128", Context.MODE_PRIVATE).getString("IMEI", "");
                LogSaicSdk.d("ismf init get cached imei:" + imeiStr);
            }
            TidHelper tidHelper = new TidHelper(mContext);
            tidEx = tidHelper.generateTid(true, imeiStr, uid);
            userInfoCfg.setTid(tidEx);
            LogSaicSdk.d("tid mode 2");
        } else if (tidEx.equals(TID_MODE_UID_EQUAL_TID)) {
            //tid的第三种计算办法，uid等于tid
            tidEx = uid;
            userInfoCfg.setTid(tidEx);
            LogSaicSdk.d("tid mode 3");
        } else {
            //tid的第四种方式，uid+tidEx
            tidEx = uid + "+" + tidEx;
            userInfoCfg.setTid(tidEx);
            LogSaicSdk.d("tid mode 4");
        }

        LogSaicSdk.d("initialize final tid:" + userInfoCfg.getTid());
    }

    /**
     * Writes a fixed block of component build identifiers to the debug log, headed by today's date
     * at day precision. It runs once per instance, from the constructor.
     */
    private void printDevAndAppInfo() {
        LogSaicSdk.d("<----------------------> printDevAndAppInfo <---------------------->");
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String start = "start sdk info:" + sd.format(new Date());
        LogSaicSdk.d("\n" + start
                + "\nSAIC-SDK:COMMIT_ID:d0d3bab5c62cc43a6e6028ace7ea4c968d4a8b2f VersionCode:1 VersionName:v4.3.1\nLITE-SDK:COMMIT_ID:51d0554280d3537a26b9fd95eacdea110eafdfa3 VersionCode:1 VersionName:v3.0.2\ncds.api.client:COMMIT_ID:459cf52020fd8db454ef7f3030f7b617f3d90045 VersionCode:1 VersionName:v2.3.1\ncds.android.sdk:COMMIT_ID:d52cf87e2fd50935716c57ef1e1b3d3b3191a21f VersionCode:1 VersionName:v2.5.2\nSKF-JNI:COMMIT_ID:252706d9082080be9a59df6b9d5f58d4affce0bb VersionCode:1 VersionName:v2.6.3\nOpenSSL:COMMIT_ID:688d6f6bbac6a69caa07ad5b37094d2d07190406 VersionCode:1 VersionName:v1.2.2\nSKF-Engine:COMMIT_ID:4d822c8818da5b778befb7ce6a7983a897dc124e VersionCode:1 VersionName:v1.3.2\nSKF-FileStore:COMMIT_ID:b53ef8c968e5b66d429998013d11a6c0339c784a VersionCode:1 VersionName:v2.4.2\nSSLProxy-SDK:COMMIT_ID:c068a8c0e5faa0c8ab3a1209e3b464f2f5c9aeae VersionCode:1 VersionName:1.0\n"
                + "----------end sdk info----------------");
    }

    /**
     * The IV length starts at zero and is set only when an IV is given. Example: a 16-byte IV
     * gives ivLen 16, while null leaves no IV and ivLen 0 for modes that need none. The padding
     * type goes through unchanged.
     */
    private BlockCipherParam buildBlockCipherParam(int paddingType, byte[] iv) {
        BlockCipherParam param = new BlockCipherParam();
        param.setPaddingType(paddingType);
        param.setIvLen(0);
        if (iv != null) {
            param.setIv(iv);
            param.setIvLen(iv.length);
        }
        return param;
    }

    /**
     * Derives a session key from the two agreement public keys and sponsorId, through the first
     * loaded provider, and returns its handle as the object. That handle is what SKF_EncryptInit
     * and SKF_DecryptInit take as hKey. The context argument is not read. Only DeviceException is
     * caught.
     */
    @Override
    public Result<Long> SKF_GenerateKeyWithECC(SMFCtx ctx, long ulAlgID,
                                               ECCPublicKeyBlob pEccPubKeyBlob, ECCPublicKeyBlob pEccOtherPubKeyBlob, String sponsorId) {
        LogSaicSdk.d("《==========================》SKF_GenerateKeyWithECC《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));

        Result<Long> result = new Result<>();

        try {
            long phDevAuthKey = ProviderMgr.getProviders()[0].getHandle();
            long retHandle = ProviderLoader.SKF_GenerateKeyWithECC(phDevAuthKey, ulAlgID, pEccPubKeyBlob, pEccOtherPubKeyBlob, sponsorId);
            result.setObject(retHandle);
            String message = SmfError.SMF_OK.getDesc();
            result.setMessage(message);
            Result.setResult(result, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SKF_GENERATEKEYWITHECC, getStringFromThrow(e));
            return result;
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * The responder side of key agreement: from the sponsor's blobs and both ids it returns this
     * side's agreement blob together with a key handle, using the context's container. A null
     * reply is mapped to the sdk's agreement error code, and the method returns without the end
     * log.
     */
    @Override
    public Result<ResultBlobAndHandle<ECCPublicKeyBlob>> SKF_GenerateAgreementDataAndKeyWithECC(
            SMFCtx ctx, long ulAlgID, ECCPublicKeyBlob eccPublicKeyBlob, ECCPublicKeyBlob pEccOtherPubKeyBlob, String sponsorId, String responseId) {
        LogSaicSdk.d("《==========================》SKF_GenerateAgreementDataAndKeyWithECC《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));

        Result<ResultBlobAndHandle<ECCPublicKeyBlob>> result = new Result<>();
        try {
            JDevice device = ctx.jDevice;
            long phDevAuthKey = ProviderMgr.getProviders()[0].getHandle();
            long conHandle = device.getHandle().getConHandle();
            ResultBlobAndHandle<ECCPublicKeyBlob> retBlob = ProviderLoader.SKF_GenerateAgreementDataAndKeyWithECC(phDevAuthKey, conHandle, ulAlgID, eccPublicKeyBlob, pEccOtherPubKeyBlob, sponsorId, responseId);
            if (retBlob == null) {
                CdsSdkErrorCode errorCode = ImplCdsSdkErrorCode.LOCAL_SKF_GENERATE_AGREEMENT_DATAANDKEYWITHECC_ERROR;
                result.setErrorCode(errorCode.getErrorCode());
                result.setMessage(errorCode.getErrorMsg());
                return result;
            }
            result.setObject(retBlob);

            Result.setResult(result, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SKF_GENERATEAGREEMENTDATAANDKEYWITHECCC, getStringFromThrow(e));
            return result;
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));

        return result;
    }

    /**
     * Prepares hKey for decryption with the given padding and optional IV. It must run before
     * SKF_Decrypt on the same handle, because that method only runs the update and final steps.
     */
    @Override
    public Result<Object> SKF_DecryptInit(SMFCtx ctx, long hKey, int paddingType, byte[] iv) {
        LogSaicSdk.d("《==========================》SKF_DecryptInit《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));

        Result<Object> result = new Result<>();

        try {
            long pDevAuthKey = ProviderMgr.getProviders()[0].getHandle();
            BlockCipherParam blockCipherParam = buildBlockCipherParam(paddingType, iv);
            ProviderLoader.symDecryptInit(pDevAuthKey, hKey,  blockCipherParam);
            Result.setResult(result, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SKF_DECRYPTINIT, getStringFromThrow(e));
            return result;
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));

        return result;
    }

    /**
     * Prepares hKey for encryption with the given padding and optional IV. It must run before
     * SKF_Encrypt on the same handle, because that method only runs the update and final steps.
     */
    @Override
    public Result<Object> SKF_EncryptInit(SMFCtx ctx, long hKey, int paddingType, byte[] iv) {
        LogSaicSdk.d("《==========================》SKF_EncryptInit《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));

        Result<Object> result = new Result<>();

        try {
            long pDevAuthKey = ProviderMgr.getProviders()[0].getHandle();
            BlockCipherParam blockCipherParam = buildBlockCipherParam(paddingType, iv);
            ProviderLoader.symEncryptInit(pDevAuthKey, hKey,  blockCipherParam);
            Result.setResult(result, SmfError.SMF_OK);
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SKF_ENCRYPTINIT, getStringFromThrow(e));
            return result;
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));

        return result;
    }

    /**
     * Runs the update and final steps on a key that has already been initialized and joins their
     * output. Example: 20 bytes under a 16-byte block cipher with padding might give 16 bytes from
     * update and 16 from final, 32 in all. ArrayUtils.addAll returns a copy of the other array
     * when one side is null.
     */
    @Override
    public Result<byte[]> SKF_Encrypt(SMFCtx ctx, long hKey, byte[] pbData) {
        LogSaicSdk.d("《==========================》SKF_Encrypt《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));

        Result<byte[]> result = new Result<>();

        try {
            long pDevAuthKey = ProviderMgr.getProviders()[0].getHandle();
            byte[] first = ProviderLoader.symEncryptUpdate(pDevAuthKey, hKey, pbData);
            byte[] second = ProviderLoader.symEncryptFinal(pDevAuthKey, hKey);
            result.setObject(ArrayUtils.addAll(first, second));
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SKF_ENCRYPT, getStringFromThrow(e));
            return result;
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }

    /**
     * Decrypts the whole input in one update plus final and joins the two outputs. The key must
     * already have been initialized with SKF_DecryptInit. A padding or length error from the final
     * step becomes SMF_ERROR_EXEC_SKF_DECRYPT, and the method returns without the end log.
     */
    @Override
    public Result<byte[]> SKF_Decrypt(SMFCtx ctx, long hKey, byte[] pbEncryptedData) {
        LogSaicSdk.d("《==========================》SKF_Decrypt《==========================》");
        LogSaicSdk.d(genStartCallLogInfo(null));

        Result<byte[]> result = new Result<>();

        try {
            long pDevAuthKey = ProviderMgr.getProviders()[0].getHandle();
            byte[] first = ProviderLoader.symDecryptUpdate(pDevAuthKey, hKey, pbEncryptedData);
            byte[] second = ProviderLoader.symDecryptFinal(pDevAuthKey, hKey);
            result.setObject(ArrayUtils.addAll(first, second));
        } catch (DeviceException e) {
            e.printStackTrace();
            Result.setResult(result, SmfError.SMF_ERROR_EXEC_SKF_DECRYPT, getStringFromThrow(e));
            return result;
        }

        LogSaicSdk.d(genEndCallLogInfo(formatResult(result)));
        return result;
    }
}
