/*
 * Maps each SDK-level service call onto one HTTP action of the CA/RA service: a method names the
 * action from ConstantOfITFURL and lists its arguments as alternating key/value pairs. params
 * turns those pairs into a map and drops null values, and post or postSyn hands the map and the
 * stored Context to NetworkUtils' token helpers. The asynchronous methods return at once and
 * report through the supplied NetResultCallBack, while the synchronous ones block and return the
 * NetResultVo directly. The single Context field is shared by all calls and can be swapped with
 * bindContext, so each later request uses whichever Context was bound last.
 */
package com.renlelio.mkey.sof.business.api.impl;

import android.content.Context;

import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.network.ConstantOfITFURL;

import java.util.HashMap;
import java.util.Map;

/** The CA/RA service port: every call posts its arguments (signed with a token) to one ConstantOfITFURL action. */
public class NetworkOperationsImpl implements NetworkOperations {
    /**
     * Context passed to every NetworkUtils call; it is not final because bindContext may replace
     * it after construction.
     */
    private Context context;

    public NetworkOperationsImpl(Context context) {
        this.context = context;
    }

    /**
     * Builds the request body from alternating key, value arguments: even indexes are keys cast to
     * String, odd indexes are their values. A pair whose value is null is left out entirely, so
     * the server sees the key as absent rather than empty; for example params("phone", "1",
     * "smsCode", null) yields a one-entry map. Primitive arguments arrive boxed, so a long certNo
     * is stored as a Long. A repeated key keeps the later value, and a HashMap keeps no order, so
     * the order of pairs at the call sites does not matter.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // Steps two at a time, so pairs must come complete: with an odd count, kv[i + 1] runs past
        // the end of the array on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                map.put((String) kv[i], kv[i + 1]);
            }
        }
        return map;
    }

    /**
     * Fire-and-forget form: the result, whether success or failure, reaches only the callback and
     * never the caller.
     */
    private void post(String url, NetResultCallBack callback, Object... kv) {
        NetworkUtils.postWithToken(context, url, params(kv), callback);
    }

    /**
     * Blocking form, used where the caller needs the answer before going on; it returns whatever
     * NetworkUtils.postSynWithToken gives back for the built map.
     */
    private NetResultVo postSyn(String url, Object... kv) {
        return NetworkUtils.postSynWithToken(context, url, params(kv));
    }

    /**
     * Rebinds the Context used by all later requests, including those issued through any of the
     * overloads below.
     */
    @Override
    public void bindContext(Context context) {
        this.context = context;
    }

    /**
     * Reports network availability for the current Context; it does not contact the service
     * itself.
     */
    @Override
    public boolean isReady() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * The server's field names differ from the parameter names here: appId is sent as businessNo
     * and appSecret as appToken.
     */
    @Override
    public NetResultVo callNetwork(String appId, String appSecret, String userName, String signData, String serviceName) {
        return postSyn(ConstantOfITFURL.SIGNATURE_RECORD_SYNC, "businessNo", appId, "appToken", appSecret,
                "businessUserName", userName, "signData", signData, "serviceName", serviceName);
    }

    /**
     * cipher goes out under the key t1 and appCode under businessNo; the service reads these keys,
     * not the Java parameter names.
     */
    @Override
    public NetResultVo callNetwork(String keyId, String appCode, String cert, String cipher, String sessionKeyId, String thresholdNo) {
        return postSyn(ConstantOfITFURL.GEN_THRE_PART_DECRYPT, "keyId", keyId, "businessNo", appCode, "cert", cert,
                "t1", cipher, "sessionKeyId", sessionKeyId, "thresholdNo", thresholdNo);
    }

    /**
     * partSign travels as s1 and userName as businessUserName; a null pin is dropped by params
     * rather than sent as an empty value.
     */
    @Override
    public NetResultVo callNetwork(String userName, String containerName, String signParam, String partSign, String digest, String pin, String thresholdNo) {
        return postSyn(ConstantOfITFURL.GEN_THRE_PART_SIGNATURE, "businessUserName", userName, "containerName", containerName,
                "signParam", signParam, "s1", partSign, "digest", digest, "pin", pin, "thresholdNo", thresholdNo);
    }

    /**
     * modifyThresholdPin, both resetMKeyPin overloads and verifyPin all post to the
     * MODIFY_THRE_PIN action and differ only in which fields they fill in.
     */
    @Override
    public NetResultVo modifyThresholdPin(String userName, String containerName, String oldPin, String newPin, String keyId, String thresholdNo) {
        return postSyn(ConstantOfITFURL.MODIFY_THRE_PIN, "businessUserName", userName, "containerName", containerName,
                "oldPin", oldPin, "newPin", newPin, "keyId", keyId, "thresholdNo", thresholdNo);
    }

    /**
     * The callNetworkAsync overloads share one name and are told apart only by their parameter
     * type sequences, so the argument types a caller passes decide which service action runs. A
     * new overload needs a type sequence that no existing one has.
     */
    @Override
    public void callNetworkAsync(long certNo, int certType, String signCert, String encCert, String mkeyId, String businessNo, String appName, NetResultCallBack callback) {
        post(ConstantOfITFURL.UPLOAD_CERT, callback, "certNo", certNo, "certType", certType, "signCert", signCert,
                "encCert", encCert, "mkeyId", mkeyId, "businessNo", businessNo, "appName", appName);
    }

    /**
     * certNo is a long here and goes out boxed, whereas the CHECK_REISSUE_INFO and
     * REISSUE_ENT_CERT overloads take it as a String.
     */
    @Override
    public void callNetworkAsync(long certNo, String businessNo, int certType, String certApplyNo, String p10, String mode, String mkeyId, String appName, NetResultCallBack callback) {
        post(ConstantOfITFURL.UPDATE_CERT, callback, "certNo", certNo, "businessNo", businessNo, "certType", certType,
                "certApplyNo", certApplyNo, "p10", p10, "mode", mode, "mkeyId", mkeyId, "appName", appName);
    }

    /**
     * This overload and the User-based ones below put the whole entity object into the map as a
     * single value; its encoding on the wire is left to NetworkUtils.
     */
    @Override
    public void callNetworkAsync(long certApplyNo, String businessNo, String mkeyId, String p10, Enterprise enterprise, String containerName, String appName, String publicKey, NetResultCallBack callback) {
        post(ConstantOfITFURL.APPLY_ENT_CERT, callback, "certApplyNo", certApplyNo, "businessNo", businessNo, "mkeyId", mkeyId,
                "p10", p10, "enterprise", enterprise, "containerName", containerName, "appName", appName, "publicKey", publicKey);
    }

    @Override
    public void callNetworkAsync(long certApplyNo, String businessNo, String mkeyId, String p10, User user, String containerName, String appName, String publicKey, NetResultCallBack callback) {
        post(ConstantOfITFURL.APPLY_USER_CERT, callback, "certApplyNo", certApplyNo, "businessNo", businessNo, "mkeyId", mkeyId,
                "p10", p10, "user", user, "containerName", containerName, "appName", appName, "publicKey", publicKey);
    }

    @Override
    public void callNetworkAsync(long certNo, String signCert, String encCert, String businessNo, String p10, int certType, String certApplyNo, String mkeyId, String containerName, String appName, NetResultCallBack callback) {
        post(ConstantOfITFURL.EXTEND_CERT, callback, "certNo", certNo, "signCert", signCert, "encCert", encCert, "businessNo", businessNo,
                "p10", p10, "certType", certType, "certApplyNo", certApplyNo, "mkeyId", mkeyId, "containerName", containerName, "appName", appName);
    }

    @Override
    public void callNetworkAsync(Enterprise enterprise, String businessNo, int certType, String p10, String mkeyId, String containerName, String appName, int type, NetResultCallBack callback) {
        post(ConstantOfITFURL.UPDATE_ENT_INFO, callback, "enterprise", enterprise, "businessNo", businessNo, "certType", certType,
                "p10", p10, "mkeyId", mkeyId, "containerName", containerName, "appName", appName, "type", type);
    }

    @Override
    public void callNetworkAsync(Enterprise enterprise, String businessNo, String mkeyId, String p10, int certType, String containerName, String appName, String certNo, String certApplyNo, int type, String backupNo, NetResultCallBack callback) {
        post(ConstantOfITFURL.REISSUE_ENT_CERT, callback, "enterprise", enterprise, "businessNo", businessNo, "mkeyId", mkeyId, "p10", p10,
                "certType", certType, "containerName", containerName, "appName", appName, "certNo", certNo,
                "certApplyNo", certApplyNo, "type", type, "backupNo", backupNo);
    }

    /**
     * certType, type and flag are ints, so they are always sent, even when zero; only object and
     * String fields can be omitted by being null.
     */
    @Override
    public void callNetworkAsync(User user, String businessNo, int certType, int type, String mkeyId, String p10, String containerName, String appName, String certNo, int flag, String certApplyNo, NetResultCallBack callback) {
        post(ConstantOfITFURL.REISSUE_USER_CERT, callback, "user", user, "businessNo", businessNo, "certType", certType, "type", type,
                "mkeyId", mkeyId, "p10", p10, "containerName", containerName, "appName", appName, "certNo", certNo,
                "flag", flag, "certApplyNo", certApplyNo);
    }

    @Override
    public void callNetworkAsync(User user, String businessNo, int certType, String p10, String mkeyId, String containerName, String appName, int type, NetResultCallBack callback) {
        post(ConstantOfITFURL.UPDATE_USER_INFO, callback, "user", user, "businessNo", businessNo, "certType", certType,
                "p10", p10, "mkeyId", mkeyId, "containerName", containerName, "appName", appName, "type", type);
    }

    /**
     * Takes no fields, so params receives an empty array and the body is an empty map.
     */
    @Override
    public void callNetworkAsync(NetResultCallBack callback) {
        post(ConstantOfITFURL.GET_SYSTEM_TIME, callback);
    }

    /**
     * code, failReason and certNo are left out whenever they are null, so a log entry can be sent
     * without them, while the int operation and result are always present.
     */
    @Override
    public void callNetworkAsync(String businessUserName, int operation, int result, String code, String failReason, String operationTime, String certNo, NetResultCallBack callback) {
        post(ConstantOfITFURL.RECORD_USER_LOG, callback, "businessUserName", businessUserName, "operation", operation, "result", result,
                "code", code, "failReason", failReason, "operationTime", operationTime, "certNo", certNo);
    }

    @Override
    public void callNetworkAsync(String businessNo, String mkeyId, int algType, int keyLength, NetResultCallBack callback) {
        post(ConstantOfITFURL.GET_PUB_KEY_BLOB_TYPE, callback, "businessNo", businessNo, "mkeyId", mkeyId, "algType", algType, "keyLength", keyLength);
    }

    @Override
    public void callNetworkAsync(String phone, String smsCode, NetResultCallBack callback) {
        post(ConstantOfITFURL.CHECK_SMS_VERIFICATION_CODE, callback, "phone", phone, "smsCode", smsCode);
    }

    /**
     * The Java parameter order and the key order differ; because the body is a map, only the key
     * names matter.
     */
    @Override
    public void callNetworkAsync(String containerName, String appName, String mkeyId, long certNo, String certApplyNo, String businessNo, int status, NetResultCallBack callback) {
        post(ConstantOfITFURL.UPDATE_CERT_STATUS, callback, "certNo", certNo, "businessNo", businessNo, "mkeyId", mkeyId,
                "certApplyNo", certApplyNo, "containerName", containerName, "appName", appName, "status", status);
    }

    @Override
    public void callNetworkAsync(String businessNo, String businessUserName, String appToken, NetResultCallBack callback) {
        post(ConstantOfITFURL.CHECK_APP, callback, "businessNo", businessNo, "businessUserName", businessUserName, "appToken", appToken);
    }

    @Override
    public void callNetworkAsync(String businessNo, String mkeyId, String containerName, String appName, Enterprise enterprise, String certApplyNo, String cardNo, String publicKey, String certType, NetResultCallBack callback) {
        post(ConstantOfITFURL.UPLOAD_ENT_INFO, callback, "businessNo", businessNo, "mkeyId", mkeyId, "containerName", containerName, "appName", appName,
                "enterprise", enterprise, "certApplyNo", certApplyNo, "cardNo", cardNo, "publicKey", publicKey, "certType", certType);
    }

    @Override
    public void callNetworkAsync(String businessNo, String mkeyId, String containerName, String appName, User user, String certApplyNo, String cardNo, String publicKey, String certType, NetResultCallBack callback) {
        post(ConstantOfITFURL.UPLOAD_USER_INFO, callback, "businessNo", businessNo, "mkeyId", mkeyId, "containerName", containerName, "appName", appName,
                "user", user, "certApplyNo", certApplyNo, "cardNo", cardNo, "publicKey", publicKey, "certType", certType);
    }

    @Override
    public void callNetworkAsync(String businessNo, String mkeyId, String certNo, String cardNo, NetResultCallBack callback) {
        post(ConstantOfITFURL.CHECK_REISSUE_INFO, callback, "businessNo", businessNo, "mkeyId", mkeyId, "certNo", certNo, "cardNo", cardNo);
    }

    /**
     * userName is sent as businessUserName, and certApplyNo goes out as a boxed long, unlike the
     * String certApplyNo taken by most other overloads.
     */
    @Override
    public void callNetworkAsync(String businessNo, String mkeyId, String certNo, String userName, String cardNo, long certApplyNo, NetResultCallBack callback) {
        post(ConstantOfITFURL.REGAIN_CERT_INFO, callback, "businessNo", businessNo, "mkeyId", mkeyId, "certNo", certNo,
                "businessUserName", userName, "cardNo", cardNo, "certApplyNo", certApplyNo);
    }

    @Override
    public void callNetworkAsync(String containerName, String appName, String mkeyId, String thresholdSchemeNo, String thresholdNo, NetResultCallBack callback) {
        post(ConstantOfITFURL.GEN_THRE_PART_PUB_KEY, callback, "containerName", containerName, "appName", appName, "mkeyId", mkeyId,
                "thresholdSchemeNo", thresholdSchemeNo, "thresholdNo", thresholdNo);
    }

    @Override
    public void callNetworkAsync(String businessNo, String mkeyId, String certNo, String signCert, String encCert, String appName, NetResultCallBack callback) {
        post(ConstantOfITFURL.GET_CERT_DATA, callback, "businessNo", businessNo, "mkeyId", mkeyId, "certNo", certNo,
                "signCert", signCert, "encCert", encCert, "appName", appName);
    }

    @Override
    public void uploadApp(String businessNo, String appName, String packageName, NetResultCallBack callback) {
        post(ConstantOfITFURL.UPLOAD_APP, callback, "businessNo", businessNo, "appName", appName, "packageName", packageName);
    }

    @Override
    public void analyzeSm1Envelope(String businessNo, String mkeyId, String envelope, String containerName, NetResultCallBack callback) {
        post(ConstantOfITFURL.ANALYZE_SM1_ENV, callback, "businessNo", businessNo, "mkeyId", mkeyId, "envelope", envelope, "containerName", containerName);
    }

    @Override
    public void initMKey(String businessUserName, String mkeyId, String appName, NetResultCallBack callback) {
        post(ConstantOfITFURL.INIT_MKEY, callback, "businessUserName", businessUserName, "mkeyId", mkeyId, "appName", appName);
    }

    @Override
    public void requestSmsVerificationCode(String phone, String businessNo, String containerName, NetResultCallBack callback) {
        post(ConstantOfITFURL.GET_SMS_VERIFICATION_CODE, callback, "phone", phone, "businessNo", businessNo, "containerName", containerName);
    }

    /**
     * Unlike the four-argument overload, this one sends businessNo, containerName and certKey
     * along with the old and new PIN; both overloads block until the service answers.
     */
    @Override
    public NetResultVo resetMKeyPin(String appId, String containerName, String mKeyId, String certKey, String oldPin, String newPin) {
        return postSyn(ConstantOfITFURL.MODIFY_THRE_PIN, "businessNo", appId, "containerName", containerName, "mkeyId", mKeyId,
                "certKey", certKey, "oldPin", oldPin, "newPin", newPin);
    }

    @Override
    public NetResultVo resetMKeyPin(String mKeyId, String thresholdNo, String oldPin, String newPin) {
        return postSyn(ConstantOfITFURL.MODIFY_THRE_PIN, "mkeyId", mKeyId, "thresholdNo", thresholdNo, "oldPin", oldPin, "newPin", newPin);
    }

    /**
     * The hashes go out under the same oldPin and newPin keys that the PIN-change calls use, with
     * appId sent as businessNo.
     */
    @Override
    public NetResultVo verifyPin(String certKey, String containerName, String mKeyId, String oldPinHash, String newPinHash, String appId) {
        return postSyn(ConstantOfITFURL.MODIFY_THRE_PIN, "certKey", certKey, "containerName", containerName, "mkeyId", mKeyId,
                "oldPin", oldPinHash, "newPin", newPinHash, "businessNo", appId);
    }

    /**
     * Records a signature with the service and turns the network answer into a signing result.
     */
    @Override
    public SignResultVo signatureUploadMethod(String userName, String containerName, String busiNo, String applicationNo, String data, String signCert) {
        NetResultVo net = postSyn(ConstantOfITFURL.SIGNATURE_RECORD_SYNC, "businessUserName", userName, "containerName", containerName,
                "businessNo", busiNo, "applicationNo", applicationNo, "signData", data, "signCert", signCert);
        SignResultVo result = new SignResultVo();
        // Success needs a non-null response whose result code equals that of NET_SUCCESS. A null
        // response and any other code both become SAR_SIGNATURE_FAILED, so no NullPointerException
        // can arise here.
        ResultCodeConstant code = net != null && NetResultConstant.NET_SUCCESS.getResultCode().equals(net.getResultCode())
                ? ResultCodeConstant.SAR_OK : ResultCodeConstant.SAR_SIGNATURE_FAILED;
        // The code and its text come from the same ResultCodeConstant, so the pair always matches.
        result.setResultCode(code.getResultCode());
        result.setResultDesc(code.getResultDesc());
        // The recorded signature goes back to the signer.
        result.setSignData(data);
        // signData is set from the input data whether the call succeeded or failed, so callers
        // must check the result code rather than the presence of signData.
        return result;
    }
}
