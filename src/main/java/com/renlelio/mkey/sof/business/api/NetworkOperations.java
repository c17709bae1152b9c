/*
 * Declares the network requests of the key flows. callNetwork and the PIN, reset and signature
 * calls return their result directly, while the callNetworkAsync family and the named async calls
 * report through a NetResultCallBack. The static helpers and default methods let flows pass their
 * own callback types: the callback is wrapped with answer, forwarded to one of the abstract
 * overloads with its arguments reordered, and the NetResultVo is translated with toResultVo or
 * netCode on the way back. bindContext lets the provider point a cached instance at a newer
 * context.
 */
package com.renlelio.mkey.sof.business.api;

import android.content.Context;

import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;

/**
 * 网络服务访问模块
 */
public interface NetworkOperations {
    NetResultVo callNetwork(String appCode, String service, String reqType, String cert, String sessKey);

    NetResultVo callNetwork(String appCode, String service, String reqType, String cert, String sessKey, String resKey);

    NetResultVo callNetwork(String appCode, String service, String reqType, String cert, String sessKey, String keyHash, String resKey);

    /**
     * Many async overloads differ only in the order of the same types. For example, (long, int,
     * String, ...) here and (long, String, int, ...) below are two different requests, so swapping
     * reqId and reqType selects the other overload, not an error.
     */
    void callNetworkAsync(long handler, int reqId, String reqType, String service, String cert, String sessKey, String timestamp, NetResultCallBack callback);

    void callNetworkAsync(long handler, String reqType, int reqId, String service, String cert, String sessKey, String resKey, String publicKey, NetResultCallBack callback);

    void callNetworkAsync(long handler, String reqType, String service, String cert, Enterprise enterprise, String sessKey, String resKey, String keyHash, NetResultCallBack callback);

    void callNetworkAsync(long handler, String reqType, String service, String cert, User user, String sessKey, String resKey, String keyHash, NetResultCallBack callback);

    void callNetworkAsync(long handler, String reqType, String service, String cert, String sessKey, int reqId, String resKey, String keyHash, String ticket, String role, NetResultCallBack callback);

    /**
     * ServiceProviderImpl calls this on every getNetworkOperations after the first, passing the
     * provider's current shared context.
     */
    void bindContext(Context context);

    void callNetworkAsync(Enterprise enterprise, String reqType, int reqId, String service, String cert, String sessKey, String resKey, int type, NetResultCallBack callback);

    void callNetworkAsync(Enterprise enterprise, String reqType, String service, String cert, int reqId, String sessKey, String resKey, String keyHash, String ticket, int type, String role, NetResultCallBack callback);

    void callNetworkAsync(User user, String reqType, int reqId, int type, String service, String cert, String sessKey, String resKey, String keyHash, int flag, String role, NetResultCallBack callback);

    void callNetworkAsync(User user, String reqType, int reqId, String service, String cert, String sessKey, String resKey, int type, NetResultCallBack callback);

    void callNetworkAsync(NetResultCallBack callback);

    void callNetworkAsync(String reqType, int reqId, int type, String service, String cert, String sessKey, String resKey, NetResultCallBack callback);

    void callNetworkAsync(String appCode, String service, int reqId, int type, NetResultCallBack callback);

    void callNetworkAsync(String appCode, String service, NetResultCallBack callback);

    void callNetworkAsync(String appCode, String service, String cert, long handler, String reqType, String resKey, int type, NetResultCallBack callback);

    void callNetworkAsync(String appCode, String service, String cert, NetResultCallBack callback);

    void callNetworkAsync(String appCode, String service, String cert, String role, Enterprise enterprise, String clientKeyX, String clientKeyY, String certX, String userPin, NetResultCallBack callback);

    void callNetworkAsync(String appCode, String service, String cert, String role, User user, String clientKeyX, String clientKeyY, String certX, String userPin, NetResultCallBack callback);

    /**
     * This has the same types as analyzeSm1Envelope(appCode, service, cert, role, callback). The
     * names differ so both can exist.
     */
    void callNetworkAsync(String appCode, String service, String cert, String keyPath, NetResultCallBack callback);

    void callNetworkAsync(String appCode, String service, String cert, String role, String accessKey, long handler, NetResultCallBack callback);

    void callNetworkAsync(String appCode, String service, String cert, String role, String clientKeyX, NetResultCallBack callback);

    void callNetworkAsync(String appCode, String service, String cert, String role, String clientKeyX, String clientKeyY, NetResultCallBack callback);

    boolean isReady();

    NetResultVo modifyThresholdPin(String appCode, String service, String reqType, String cert, String sessKey, String resKey);

    void uploadApp(String appCode, String service, String reqType, NetResultCallBack callback);

    void analyzeSm1Envelope(String appCode, String service, String cert, String role, NetResultCallBack callback);

    void initMKey(String appCode, String service, String cert, NetResultCallBack callback);

    void requestSmsVerificationCode(String appCode, String service, String cert, NetResultCallBack callback);

    NetResultVo resetMKeyPin(String appId, String containerName, String mKeyId, String certKey, String oldPin, String newPin);

    NetResultVo resetMKeyPin(String mKeyId, String thresholdNo, String oldPin, String newPin);

    NetResultVo verifyPin(String certKey, String containerName, String mKeyId, String oldPinHash, String newPinHash, String appId);

    SignResultVo signatureUploadMethod(String userName, String containerName, String busiNo, String applicationNo, String data, String signCert);

    // The cert flows hand their own callback shapes to the same requests; each is answered from
    // the NetResultVo the request above returns.
    static NetResultCallBack answer(java.util.function.Consumer<NetResultVo> callback) {
        return new NetResultCallBack() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                callback.accept(netResultVo);
            }

            @Override
            public void getFailureResult(NetResultVo netResultVo) {
                callback.accept(netResultVo);
            }
        };
    }

    /**
     * The success code is compared with equals on the constant's side, so a null result code in
     * the NetResultVo maps to SAR_UNKNOWN_ERR rather than throwing. A null NetResultVo itself
     * still throws. The network's own code is dropped and only the description is carried over.
     */
    static com.renlelio.mkey.sof.entity.ResultVo toResultVo(NetResultVo netResultVo) {
        com.renlelio.mkey.sof.entity.ResultVo resultVo = new com.renlelio.mkey.sof.entity.ResultVo();
        // Worked case: a NetResultVo whose code equals NET_SUCCESS yields SAR_OK's code. Any other
        // code, including one for a different success-like reply, yields SAR_UNKNOWN_ERR's code.
        boolean ok = com.renlelio.mkey.sof.constant.NetResultConstant.NET_SUCCESS.getResultCode().equals(netResultVo.getResultCode());
        resultVo.setResultCode(ok ? com.renlelio.mkey.sof.constant.ResultCodeConstant.SAR_OK.getResultCode()
                : com.renlelio.mkey.sof.constant.ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
        resultVo.setResultDesc(netResultVo.getResultDesc());
        return resultVo;
    }

    /** 1 = the server accepted the request (what these callbacks test for), else the mapped code. */
    static int netCode(NetResultVo netResultVo) {
        // Traced through, a NET_SUCCESS reply gives SAR_OK and then 1, while every other reply
        // gives SAR_UNKNOWN_ERR's code. Callbacks fed by netCode therefore see only those two
        // values.
        int code = toResultVo(netResultVo).getResultCode();
        return code == com.renlelio.mkey.sof.constant.ResultCodeConstant.SAR_OK.getResultCode() ? 1 : code;
    }

    default void requestSmsVerificationCode(String appCode, String applicationNo, String containerName, com.renlelio.mkey.sof.interfaces.ApplyUserCertWithAppNoCallBack callback) {
        // applicationNo is sent as the service argument and containerName as the cert argument.
        // The callback gets netCode, the description, appCode, null, containerName, and the
        // applicationNo read back from the reply.
        requestSmsVerificationCode(appCode, applicationNo, containerName, answer(vo -> callback.applyUserCertWithAppNoCallBack(netCode(vo), vo.getResultDesc(), appCode, null, containerName, vo.getApplicationNo())));
    }

    default void uploadApp(String businessNo, String appName, String packageName, com.renlelio.mkey.sof.interfaces.SecureDeviceOperationsCallBack callback) {
        // businessNo, appName and packageName fill appCode, service and reqType of the abstract
        // uploadApp. The callback gets netCode, the description, and appName and packageName
        // echoed back.
        uploadApp(businessNo, appName, packageName, answer(vo -> callback.secureDeviceOperationsCallBack(netCode(vo), vo.getResultDesc(), appName, packageName)));
    }

    default void uploadApp(String businessNo, String appName, String packageName, com.renlelio.mkey.sof.business.core.api.UploadAppCallBack callback) {
        // Sends the same upload request as the overload above. The result is reported as a
        // ResultVo with null as the first callback argument.
        uploadApp(businessNo, appName, packageName, answer(vo -> callback.callBackMethod(null, toResultVo(vo))));
    }

    default void uploadDevice(String businessNo, String appName, String packageName, com.renlelio.mkey.sof.interfaces.UploadDeviceCallBack callback) {
        // uploadDevice sends the same uploadApp request as the two methods above; only the
        // reporting differs, here a single ResultVo.
        uploadApp(businessNo, appName, packageName, answer(vo -> callback.uploadDeviceCallBack(toResultVo(vo))));
    }

    default void callNetworkAsync(String a, String b, String c, String d, String e, com.renlelio.mkey.sof.interfaces.NetFileReturnCallBack callback) {
        // Resolves to the five-String overload (appCode, service, cert, role, clientKeyX). The
        // NetFileReturnCallBack receives the raw NetResultVo for both outcomes.
        callNetworkAsync(a, b, c, d, e, answer(callback::netFileReturnCallBack));
    }

    default void callNetworkAsync(String a, String b, String c, String d, String e, com.renlelio.mkey.sof.interfaces.NetApplyCertCallBack callback) {
        // Same five-String request as above, but the NetApplyCertCallBack gets the reduced
        // ResultVo: SAR_OK or SAR_UNKNOWN_ERR plus the description.
        callNetworkAsync(a, b, c, d, e, answer(vo -> callback.applyCertCallBack(toResultVo(vo))));
    }

    default void callNetworkAsync(String a, String b, int c, int d, com.renlelio.mkey.sof.interfaces.NetPostReturnCallBack callback) {
        // Resolves to (appCode, service, reqId, type); the NetPostReturnCallBack receives the raw
        // NetResultVo.
        callNetworkAsync(a, b, c, d, answer(callback::netPostReturnCallBack));
    }

    default void callNetworkAsync(String a, String b, int c, int d, com.renlelio.mkey.sof.interfaces.NetApplyCertCallBack callback) {
        // Same request as the previous method, reported to NetApplyCertCallBack as a ResultVo from
        // toResultVo.
        callNetworkAsync(a, b, c, d, answer(vo -> callback.applyCertCallBack(toResultVo(vo))));
    }

    // The re-apply requests (batch/tax no, p10, certApplyNo, businessNo, holder, mkeyId, appName,
    // containerName, serial of the certificate re-issued) go to the re-issue actions.
    default void callNetworkAsync(String a, String b, String c, String d, User user, String e, String f, String g, String h, com.renlelio.mkey.sof.interfaces.NetPostReturnCallBack callback) {
        // Targets the User overload. d becomes reqType, e service, b cert, g sessKey, f resKey, h
        // keyHash and c role, while reqId, type and flag are all 0.
        callNetworkAsync(user, d, 0, 0, e, b, g, f, h, 0, c, answer(callback::netPostReturnCallBack));
    }

    default void callNetworkAsync(String a, String b, String c, String d, Enterprise enterprise, String e, String f, String g, String h, com.renlelio.mkey.sof.interfaces.NetPostReturnCallBack callback) {
        // Targets the Enterprise overload. d becomes reqType, e service, b cert, g sessKey, f
        // resKey and h keyHash, c goes in as ticket, reqId and type are 0, and role is null.
        callNetworkAsync(enterprise, d, e, b, 0, g, f, h, c, 0, null, answer(callback::netPostReturnCallBack));
    }

    default void callNetworkAsync(long a, String b, int c, String d, String e, String f, String g, String h, com.renlelio.mkey.sof.interfaces.NetImportCertReturnCallBack callback) {
        // Maps in order onto the handler-first overload (handler, reqType, reqId, service, cert,
        // sessKey, resKey, publicKey), so h lands in publicKey.
        callNetworkAsync(a, b, c, d, e, f, g, h, answer(callback::netImportCertReturnCallBack));
    }

    default void callNetworkAsync(String a, String b, String c, long d, String e, String f, int g, com.renlelio.mkey.sof.business.core.api.NetworkCallBack callback) {
        // Maps onto (appCode, service, cert, handler, reqType, resKey, type): d is the handler, e
        // the reqType, f the resKey and g the type. The result is reduced to a ResultVo.
        callNetworkAsync(a, b, c, d, e, f, g, answer(vo -> callback.callBackMethod(toResultVo(vo))));
    }
}
