/*
 * Turns each raw ResponseBase answer from the ApiService singleton into a typed bean with Gson,
 * with one public method per remote operation, all reached through getInstance. Control runs in
 * one direction: the caller's arguments go unchanged to the matching ApiService method, its code
 * is checked, and on success the content string is deserialized. ApiNet keeps no fields and builds
 * a fresh Gson on every call. Results take three shapes: ResultEntity wrappers, bare response
 * beans whose own code comes from the body, and netVerifyST's map. Callers must catch
 * SSOApiException and must also read the code on the returned object, because non-zero ApiService
 * codes come back as values, not exceptions.
 */
package com.zentafen.kiamsso_sdk.apibase;

import android.util.Log;

import com.zentafen.kiamsso_sdk.bean.ResponseBase;
import com.zentafen.kiamsso_sdk.bean.ResponseGetTGTMfaBean;
import com.zentafen.kiamsso_sdk.bean.ResponseLoginOutBean;
import com.zentafen.kiamsso_sdk.bean.ResponseQrCodeBean;
import com.zentafen.kiamsso_sdk.bean.ResponseSTBean;
import com.zentafen.kiamsso_sdk.bean.ResponseTGTBean;
import com.zentafen.kiamsso_sdk.bean.ResponseValidateSessionIdBean;
import com.zentafen.kiamsso_sdk.bean.ResponseVerifySTBean;
import com.zentafen.kiamsso_sdk.bean.ResultEntity;
import com.zentafen.kiamsso_sdk.bean.SysInfoBean;
import com.zentafen.kiamsso_sdk.exception.SSOApiException;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * Thin layer over ApiService. Each method makes one ApiService call. Only when its code is 0 is
 * the content parsed into the typed result. Any other code is copied into an otherwise default
 * result. A JsonSyntaxException thrown while parsing is rethrown as SSOApiException with code "-2".
 */
public class ApiNet {

    /**
     * Package-private rather than private, so classes in the same package can still build separate
     * instances; all other callers go through getInstance.
     */
    ApiNet() {
    }

    /**
     * The JVM runs ApiNetHolder's static initializer only on first use and only once, so INST is
     * created lazily and concurrent first callers all receive the same object without explicit
     * locking.
     */
    public static ApiNet getInstance() {
        return ApiNetHolder.INST;
    }

    private static class ApiNetHolder {
        static final ApiNet INST = new ApiNet();

        private ApiNetHolder() {
        }
    }

    /**
     * 抛出json 解析异常
     */
    private void throwJsonSyntaxExption(Throwable e) throws SSOApiException {
        // Every parse failure gets the fixed string code "-2", and the Gson exception is kept as
        // the cause, so callers can tell the failure kind and still inspect the underlying error.
        SSOApiException mApiException = new SSOApiException("-2", e);
        // Always throws, so a caller that invokes this from its catch block never gets control
        // back there. Any code after that caller's try/catch therefore runs only when parsing
        // succeeded.
        throw mApiException;
    }

    /**
     * Pattern followed by every ResultEntity method below. The default entity is created first so
     * the failure branch has an object to carry ApiService's code, and on success it is replaced
     * outright by the parsed one. Example: ApiService reports code 5, and a new entity is returned
     * with code 5 and all other fields left as the constructor set them. With code 0 and a JSON
     * body, Gson's entity is returned and its fields come from that body.
     */
    public ResultEntity<String> clearFace(String idcard, String sessionId) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().clearFace(idcard, sessionId);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                // The anonymous TypeToken subclass keeps the String type argument that erasure
                // would otherwise drop, so Gson knows what the payload is. If the content is null
                // or empty, Gson returns null, and that null is what the method then returns.
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                // Only JsonSyntaxException is converted. Any other exception from the parse call propagates
                // unchanged.
                throwJsonSyntaxExption(e);
            }
        } else {
            // Only the code is copied across; the content of a failed ResponseBase is never read.
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Same flow as clearFace. The ID card and session id reach ApiService unchanged.
     */
    public ResultEntity<String> setFaceDetection(String idCard, String sessionId) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().setFaceDetection(idCard, sessionId);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * The PIN is passed straight to ApiService, with no checking or transformation in this layer.
     */
    public ResultEntity<String> setPinCode(String pin, String sessionId) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().setPinCode(pin, sessionId);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Both arguments are forwarded untouched. A rejected face check shows up as the code on the
     * returned entity, not as an exception.
     */
    public ResultEntity<String> validateFaceDetection(String idCard, String faceDate) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().validateFaceDetection(idCard, faceDate);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Same flow as validateFaceDetection, with a PIN in place of face data.
     */
    public ResultEntity<String> validatePinCode(String idCard, String pin) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().validatePinCode(idCard, pin);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * The type token names ArrayList<SysInfoBean>, so Gson builds each list element as a
     * SysInfoBean rather than as an untyped map.
     */
    public ResultEntity<ArrayList<SysInfoBean>> querySysInfo() throws SSOApiException {
        ResultEntity<ArrayList<SysInfoBean>> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().querySysInfo();
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<ArrayList<SysInfoBean>>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * The queryType and faceData strings are forwarded as given, and the payload is read as a
     * plain String.
     */
    public ResultEntity<String> queryUserByFace(String queryType, String faceData) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().queryUserByFace(queryType, faceData);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * On code 0 the payload is built as a ResponseValidateSessionIdBean through the type token. A
     * failure carries only ApiService's code, with no bean attached.
     */
    public ResultEntity<ResponseValidateSessionIdBean> validateSessionId(String sessionId) throws SSOApiException {
        ResultEntity<ResponseValidateSessionIdBean> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().validateSessionId(sessionId);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<ResponseValidateSessionIdBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Argument order is idCard, then sessionId, and it is kept in the ApiService call.
     */
    public ResultEntity<String> queryAuthType(String idCard, String sessionId) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().queryAuthType(idCard,sessionId);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Forwards mobileCode and password unchanged, and the payload is read as a String.
     */
    public ResultEntity<String> userActive(String mobileCode, String password) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().userActive(mobileCode,password);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Takes only the mobile number; the answer is whatever String payload the body holds.
     */
    public ResultEntity<String> isUserActived(String mobile) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().isUserActived(mobile);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * The payload is parsed as ResponseGetTGTMfaBean. username, password and clientId go to
     * ApiService exactly as given.
     */
    public ResultEntity<ResponseGetTGTMfaBean> getTGT_mfa(String username, String password, String clientId) throws SSOApiException {
        ResultEntity<ResponseGetTGTMfaBean> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().getTGT_mfa(username,password,clientId);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<ResponseGetTGTMfaBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Unlike getTGT_mfa, which yields a ResponseGetTGTMfaBean, the payload here is a plain String.
     */
    public ResultEntity<String> getTGT2_mfa(String msgCode, String username, String clientId) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().getTGT2_mfa(msgCode,username,clientId);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {}.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Forwards mobile and appId in that order and reads a String payload.
     */
    public ResultEntity<String> getMobileCode(String mobile, String appId) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().getMobileCode(mobile,appId);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * 校验是否设置PIN码
     *
     * @param mobile 手机号
     */
    public ResultEntity<String> verifyHasPinCode(String mobile) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        // Logs at error level under the tag pmhasPinServer at three points on the path: before the
        // call, with ApiService's code, and with the raw content when that code is 0. The mobile
        // number appears in every message.
        Log.e("pmhasPinServer", "接口名：ApiNet-verifyHasPinCode  " + "手机号：" + mobile);
        ResponseBase res = ApiService.getInstance().verifyHasPinCode(mobile);
        // The code is read once into mCode for the log and the branch, while the failure branch
        // below reads it again from res.
        int mCode = res.getCode();
        Log.e("pmhasPinServer", "接口名：ApiNet-verifyHasPinCode  " + "手机号：" + mobile + "，错误码：" + mCode);
        if (mCode == 0) {
            String responseData = res.getContent();
            Log.e("pmhasPinServer", "接口名：ApiNet-verifyHasPinCode  " + "手机号：" + mobile + "，响应：" + responseData);
            Gson gson = new Gson();
            try {
                result = gson.fromJson(responseData, new TypeToken<ResultEntity<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Three String parameters in the order username, captcha, type. A swap would still compile, so
     * keep the order matched to ApiService's.
     */
    public ResultEntity<String> getValidateMobileVerifyCode(String username, String captcha, String type) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().getValidateMobileVerifyCode(username,captcha,type);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Takes only the username and reads a String payload.
     */
    public ResultEntity<String> getMobileVerifyCode(String username) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().getMobileVerifyCode(username);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * The payload stays a Gson JsonArray, a raw JSON tree that is not mapped to beans, so callers
     * must walk its elements themselves.
     */
    public ResultEntity<JsonArray> queryAllStatusRecord() throws SSOApiException {
        // Declared as a raw ResultEntity, so the assignment from the parse call is not checked
        // against ResultEntity<JsonArray> at compile time.
        ResultEntity mResult = new ResultEntity();
        ResponseBase res = ApiService.getInstance().queryAllStatusRecord();
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                mResult = gson.fromJson(mResponseData, new TypeToken<ResultEntity<JsonArray>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            mResult.setCode(res.getCode());
        }
        return mResult;
    }

    public ResultEntity<String> queryStatusRecordByCode(int code) throws SSOApiException {
        // Raw type again, so returning it as ResultEntity<String> compiles only as an unchecked
        // conversion.
        ResultEntity mResult = new ResultEntity();
        // The int code is passed to ApiService as is. It is separate from the response code that
        // is checked below.
        ResponseBase res = ApiService.getInstance().queryStatusRecordByCode(code);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                mResult = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            mResult.setCode(res.getCode());
        }
        return mResult;
    }

    /**
     * Takes a tgt string and reads a String payload, in the same flow as loginOutST.
     */
    public ResultEntity<String> loginOutAll(String tgt) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().loginOutAll(tgt);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Takes an st string in place of a tgt; otherwise identical to loginOutAll.
     */
    public ResultEntity<String> loginOutST(String st) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().loginOutST(st);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Order is oldPassword, newPassword, username, and it is kept in the ApiService call. All
     * three are Strings, so a mix-up would not be caught by the compiler.
     */
    public ResultEntity<String> changePassword(String oldPassword, String newPassword, String username) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().changePassword(oldPassword,newPassword,username);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Order is username, captcha, password, which differs from changePassword's order. Take care
     * when editing either method.
     */
    public ResultEntity<String> resetPassword(String username, String captcha, String password) throws SSOApiException {
        ResultEntity<String> result = new ResultEntity<>();
        ResponseBase res = ApiService.getInstance().resetPassword(username,captcha,password);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResultEntity<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Unlike the ResultEntity methods, the whole content is parsed into ResponseSTBean itself. On
     * code 0 the bean's code and fields all come from the body; on failure, a default bean carries
     * ApiService's code.
     */
    public ResponseSTBean netST(String tgt, String appId) throws SSOApiException {
        ResponseSTBean result = new ResponseSTBean();
        ResponseBase res = ApiService.getInstance().netST(tgt,appId);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                // For a non-generic class the TypeToken gives the same type as
                // ResponseSTBean.class would.
                result = gson.fromJson(mResponseData, new TypeToken<ResponseSTBean>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * 获取tgt 已被废弃
     *
     * @param userName 用户名
     * @param password 密码
     */
    @Deprecated
    public ResponseTGTBean netTGT(String userName, String password) throws SSOApiException {
        // Same flow as the Map overload below, which carries the request as a map instead of two
        // fixed parameters.
        ResponseTGTBean result = new ResponseTGTBean();
        ResponseBase res = ApiService.getInstance().netTGT(userName, password);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResponseTGTBean>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * The map goes to ApiService as is, so the keys it holds decide the request. ApiNet neither
     * reads nor changes it.
     */
    public ResponseTGTBean netTGT(Map<String, String> mHashMap) throws SSOApiException {
        ResponseTGTBean result = new ResponseTGTBean();
        ResponseBase res = ApiService.getInstance().netTGT(mHashMap);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResponseTGTBean>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * As netST, the body is parsed into ResponseLoginOutBean: on code 0 the body's own code decides
     * the outcome; otherwise ApiService's code is set on the bean.
     */
    public ResponseLoginOutBean netLoginOut(String tgt) throws SSOApiException {
        ResponseLoginOutBean result = new ResponseLoginOutBean();
        ResponseBase res = ApiService.getInstance().netLoginOut(tgt);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            try {
                result = gson.fromJson(mResponseData, new TypeToken<ResponseLoginOutBean>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * The body is parsed as an untyped Map instead of a bean and stored with setMap. Nested
     * objects become maps and lists, and numbers become Double under Gson's default handling.
     */
    public ResponseVerifySTBean netVerifyST(String st, String clientId, String clientIp) throws SSOApiException {
        ResponseVerifySTBean result = new ResponseVerifySTBean();
        ResponseBase res = ApiService.getInstance().netVerifyST(st,clientId,clientIp);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            // Starts as null so the check below can tell a parse that produced nothing from one
            // that produced a map.
            Map mHashmap = null;
            try {
                mHashmap = gson.fromJson(mResponseData, Map.class);
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
            // Reached only when parsing did not throw. Gson returns null for null or empty
            // content, and in that case the code is set to -6150 rather than storing a map, so
            // callers see a non-zero code even though ApiService reported 0.
            if (mHashmap != null) {
                result.setMap(mHashmap);
            } else {
                result.setCode(-6150);
            }
        } else {
            // The map stays unset here; only ApiService's code is recorded.
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Parses into a separate mBean first, so a null parse result never replaces the default
     * object, which instead gets -6150. Example: empty content makes Gson return null, so the
     * fresh ResponseQrCodeBean comes back with code -6150. A JSON object in the content makes the
     * parsed bean come back as is.
     */
    public ResponseQrCodeBean QrCodeLogin(String appId, String service, String qrCodeId, String userAgent) throws SSOApiException {
        ResponseQrCodeBean result = new ResponseQrCodeBean();
        ResponseBase res = ApiService.getInstance().QrCodeLogin(appId,service,qrCodeId,userAgent);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            ResponseQrCodeBean mBean = null;
            try {
                mBean = gson.fromJson(mResponseData, new TypeToken<ResponseQrCodeBean>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
            if (mBean != null) {
                result = mBean;
            } else {
                result.setCode(-6150);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }

    /**
     * Same null guard as QrCodeLogin. The four strings go to ApiService in the order qrCodeId,
     * userAgent, appId, type, which differs from QrCodeLogin's appId-first order.
     */
    public ResponseQrCodeBean QrCodeVerify(String qrCodeId, String userAgent, String appId, String type) throws SSOApiException {
        ResponseQrCodeBean result = new ResponseQrCodeBean();
        ResponseBase res = ApiService.getInstance().QrCodeVerify(qrCodeId,userAgent,appId,type);
        if (res.getCode() == 0) {
            String mResponseData = res.getContent();
            Gson gson = new Gson();
            ResponseQrCodeBean mBean = null;
            try {
                mBean = gson.fromJson(mResponseData, new TypeToken<ResponseQrCodeBean>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                throwJsonSyntaxExption(e);
            }
            if (mBean != null) {
                result = mBean;
            } else {
                result.setCode(-6150);
            }
        } else {
            result.setCode(res.getCode());
        }
        return result;
    }
}
