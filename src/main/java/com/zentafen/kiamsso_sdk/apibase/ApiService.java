/*
 * Exposes one method per sign-on endpoint on a process-wide singleton and turns each raw OkHttp
 * body into a ResponseBase. Every method calls the same-named ApiServiceBase method, reads the
 * body once with string() and stores the text through setContent. An IOException while reading
 * sets code -6160, and a null body sets -6150; these are the only codes the methods set directly.
 * Except for the map overload of netTGT, each call that got a body passes its arguments and the
 * ResponseBase to LogKiam.LogVector. Only IOException is caught here, so an SSOApiException from
 * the lower layer reaches the caller unchanged.
 */
package com.zentafen.kiamsso_sdk.apibase;

import android.util.Log;

import com.zentafen.kiamsso_sdk.bean.ResponseBase;
import com.zentafen.kiamsso_sdk.exception.SSOApiException;
import com.zentafen.kiamsso_sdk.util.log.LogField;
import com.zentafen.kiamsso_sdk.util.log.LogKiam;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class ApiService {

    /**
     * Package-private, so code outside this package obtains the object only through getInstance.
     */
    ApiService() {}

    /**
     * Returns the holder's instance, which the JVM creates once, the first time ApiNetHolder is
     * touched.
     */
    public static ApiService getInstance(){
        return ApiNetHolder.INST;
    }

    /**
     * 方法名称 : QrCodeLogin
     * 功能描述 :  二维码登录第一步接口
     * 参    数 : [appID, appKey, sessionId, signature]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"appID", "appKey", "sessionId", "signature"})
    public ResponseBase QrCodeLogin(String appID, String appKey, String sessionId, String signature) throws SSOApiException {
        // A fresh ResponseBase per call means no result state is shared between requests, even
        // when callers reuse the singleton across threads.
        ResponseBase responseBase = new ResponseBase();
        ResponseBody response = ApiServiceBase.getInstance().QrCodeLogin(appID, appKey, sessionId, signature);
        if (response != null) {
            try {
                // OkHttp's string() reads the whole body into memory and closes it, so the body
                // can be consumed only this once.
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            // Logging runs after both a successful read and a failed one, so a -6160 result is
            // logged as well; the -6150 branch below is not logged.
            LogKiam.LogVector(appID, appKey, sessionId, signature, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : QrCodeVerify
     * 功能描述 : 二维码登录第二步接口
     * 参    数 : [appID, appKey, tgt, coderStr]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"appID", "appKey", "tgt", "coderStr"})
    public ResponseBase QrCodeVerify(String appID, String appKey, String tgt, String coderStr) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Arguments go to ApiServiceBase without any check here, so null or empty values are left
        // to that layer to handle.
        ResponseBody response = ApiServiceBase.getInstance().QrCodeVerify(appID, appKey, tgt, coderStr);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            // LogVector receives coderStr before tgt, which is the reverse of the parameter order;
            // match log values by position in this call.
            LogKiam.LogVector(appID, appKey, coderStr, tgt, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : changePassword
     * 功能描述 : 修改密码接口
     * 参    数 : [username, oldPassword, newPassword]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"username", "oldPassword", "newPassword"})
    public ResponseBase changePassword(String username, String oldPassword, String newPassword) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Neither password is validated or transformed by this method; both are forwarded exactly
        // as passed, in old-then-new order.
        ResponseBody response = ApiServiceBase.getInstance().changePassword(username, oldPassword, newPassword);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(username, oldPassword, newPassword, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : clearFace
     * 功能描述 : 清除人脸接口
     * 参    数 : [username, hdOnce]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"username", "hdOnce", "hdTs", "hdAppKey", "signMethod", "signData", "tgt"})
    public ResponseBase clearFace(String username, String hdOnce) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Only username and hdOnce are forwarded. The other names in the annotation have no
        // matching parameter in this method.
        ResponseBody response = ApiServiceBase.getInstance().clearFace(username, hdOnce);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(username, hdOnce, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : getMobileCode
     * 功能描述 : 获取手机验证码
     * 参    数 : [mobile, type]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"mobile", "type"})
    public ResponseBase getMobileCode(String mobile, String type) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // type is forwarded to the request but not logged; LogVector receives only mobile and the
        // result.
        ResponseBody response = ApiServiceBase.getInstance().getMobileCode(mobile, type);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(mobile, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : getMobileVerifyCode
     * 功能描述 : 获取手机校验码
     * 参    数 : [mobile]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"mobile"})
    public ResponseBase getMobileVerifyCode(String mobile) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // On a successful read, this method sets no code itself. Any code in the result comes from
        // what setContent does with the body text.
        ResponseBody response = ApiServiceBase.getInstance().getMobileVerifyCode(mobile);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(mobile, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : getTGT2_mfa
     * 功能描述 : 获取TGT2_mfa
     * 参    数 : [sessionId, type, cert]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"sessionId", "type", "cert"})
    public ResponseBase getTGT2_mfa(String sessionId, String type, String cert) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // sessionId, type and cert are forwarded in this order, and the same three are logged with
        // the result.
        ResponseBody response = ApiServiceBase.getInstance().getTGT2_mfa(sessionId, type, cert);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(sessionId, type, cert, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : getTGT_mfa
     * 功能描述 : 根据用户名密码获取Tgt_mfa
     * 参    数 : [type, username, password]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"type", "username", "password"})
    public ResponseBase getTGT_mfa(String type, String username, String password) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // type comes before the credentials. All three are String, so a call site that passes them
        // in the wrong order still compiles.
        ResponseBody response = ApiServiceBase.getInstance().getTGT_mfa(type, username, password);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(type, username, password, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : getValidateMobileVerifyCode
     * 功能描述 : 获取手机校验码
     * 参    数 : [mobile, verifyCode, type]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"mobile"})
    public ResponseBase getValidateMobileVerifyCode(String mobile, String verifyCode, String type) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // verifyCode and type are forwarded but only mobile is logged, which matches the single
        // name in the annotation.
        ResponseBody response = ApiServiceBase.getInstance().getValidateMobileVerifyCode(mobile, verifyCode, type);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(mobile, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : isUserActived
     * 功能描述 : 查询用户是否已激活
     * 参    数 : [username]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"username"})
    public ResponseBase isUserActived(String username) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // The body text is stored without being inspected here, so whether the user is active must
        // be read from the returned ResponseBase.
        ResponseBody response = ApiServiceBase.getInstance().isUserActived(username);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(username, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : loginOutAll
     * 功能描述 : 通过tgt删除所有服务
     * 参    数 : [tgt]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"tgt"})
    public ResponseBase loginOutAll(String tgt) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Success or failure reaches the caller only through the returned ResponseBase, since a
        // failed body read is caught and turned into -6160 rather than thrown.
        ResponseBody response = ApiServiceBase.getInstance().loginOutAll(tgt);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(tgt, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : loginOutST
     * 功能描述 : 通过st删除服务
     * 参    数 : [ST]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"ST"})
    public ResponseBase loginOutST(String ST) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // The ticket is forwarded and logged as is; a null body yields -6150 instead of an
        // exception.
        ResponseBody response = ApiServiceBase.getInstance().loginOutST(ST);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(ST, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : netLoginOut
     * 功能描述 : 通过tgt注销
     * 参    数 : [tgt]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"tgt"})
    public ResponseBase netLoginOut(String tgt) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Takes the same single tgt as loginOutAll but is routed to ApiServiceBase.netLoginOut.
        ResponseBody response = ApiServiceBase.getInstance().netLoginOut(tgt);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(tgt, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : netST
     * 功能描述 : 根据service和tgt获取service对应的st
     * 参    数 : [tgt, service]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"tgt", "service"})
    public ResponseBase netST(String tgt, String service) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // tgt comes before service in both the request and the log. Both are String, so swapping
        // them at a call site compiles without warning.
        ResponseBody response = ApiServiceBase.getInstance().netST(tgt, service);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(tgt, service, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : netTGT
     * 功能描述 : 根据type和cert获取tgt
     * 参    数 : [type, cert]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"type", "cert"})
    public ResponseBase netTGT(String type, String cert) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Two-argument form. The Map overload below reaches the same-named lower method with
        // parameters the caller builds.
        ResponseBody response = ApiServiceBase.getInstance().netTGT(type, cert);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(type, cert, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    public ResponseBase netTGT(Map<String, String> params) throws SSOApiException {
        // Unlike every other method here, this one has no LogField annotation and makes no
        // LogVector call, so this method logs neither the map nor the result.
        ResponseBase responseBase = new ResponseBase();
        // The map is passed on as received; this method adds no keys and checks none.
        ResponseBody response = ApiServiceBase.getInstance().netTGT(params);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : netVerifyST
     * 功能描述 :  根据format、service和ticket校验ST
     * 参    数 : [format, service, ticket]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"format", "service", "ticket"})
    public ResponseBase netVerifyST(String format, String service, String ticket) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // format, service and ticket are forwarded and logged in that order.
        ResponseBody response = ApiServiceBase.getInstance().netVerifyST(format, service, ticket);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(format, service, ticket, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : queryAllStatusRecord
     * 功能描述 : 获取所有状态记录
     * 参    数 : []
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({})
    public ResponseBase queryAllStatusRecord() throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Takes no arguments, so LogVector receives only the result.
        ResponseBody response = ApiServiceBase.getInstance().queryAllStatusRecord();
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : queryAuthType
     * 功能描述 : 获取用户验证类型
     * 参    数 : [username, hdOnce]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"username", "hdOnce", "hdTs", "hdAppKey", "signMethod", "signData", "tgt"})
    public ResponseBase queryAuthType(String username, String hdOnce) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Uses the same argument pair and annotation as clearFace; only username and hdOnce travel
        // to the lower layer.
        ResponseBody response = ApiServiceBase.getInstance().queryAuthType(username, hdOnce);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(username, hdOnce, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : queryStatusRecordByCode
     * 功能描述 : 通过状态码查询状态记录
     * 参    数 : [code]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"code"})
    public ResponseBase queryStatusRecordByCode(int code) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // The only method with an int argument; code is forwarded and logged unchanged.
        ResponseBody response = ApiServiceBase.getInstance().queryStatusRecordByCode(code);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(code, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : querySysInfo
     * 功能描述 : 获取系统信息
     * 参    数 : []
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({})
    public ResponseBase querySysInfo() throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Follows the same shape as queryAllStatusRecord: no inputs, one request, and only the
        // result is logged.
        ResponseBody response = ApiServiceBase.getInstance().querySysInfo();
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : queryUserByFace
     * 功能描述 :  人脸识别
     * 参    数 : [face, hdOnce]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"face", "hdOnce", "hdTs", "hdAppKey", "signMethod", "signData", "tgt"})
    public ResponseBase queryUserByFace(String face, String hdOnce) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // face is forwarded unchanged; this method applies no encoding or size check to it.
        ResponseBody response = ApiServiceBase.getInstance().queryUserByFace(face, hdOnce);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(face, hdOnce, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : resetPassword
     * 功能描述 : 重置用户密码
     * 参    数 : [username, newPassword, validateCode]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"username", "newPassword", "validateCode"})
    public ResponseBase resetPassword(String username, String newPassword, String validateCode) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // validateCode is the third argument. All three values and the result are logged.
        ResponseBody response = ApiServiceBase.getInstance().resetPassword(username, newPassword, validateCode);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(username, newPassword, validateCode, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : setFaceDetection
     * 功能描述 : 人脸注册
     * 参    数 : [uid, b64Data]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"uid", "B64Data"})
    public ResponseBase setFaceDetection(String uid, String b64Data) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // uid and the image data go to ApiServiceBase.setFaceDetection unchanged, and both are
        // logged with the result.
        ResponseBody response = ApiServiceBase.getInstance().setFaceDetection(uid, b64Data);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(uid, b64Data, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : setPinCode
     * 功能描述 : 设置pincode
     * 参    数 : [username, pin]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"username", "pin"})
    public ResponseBase setPinCode(String username, String pin) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // username comes before pin in both the request and the log. Both are String, so a swapped
        // call site still compiles.
        ResponseBody response = ApiServiceBase.getInstance().setPinCode(username, pin);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(username, pin, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : userActive
     * 功能描述 : 激活
     * 参    数 : [mobile, password]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"mobile", "password"})
    public ResponseBase userActive(String mobile, String password) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // mobile and password are the only inputs. The result holds the body content on success,
        // or -6160 or -6150 on the two fallback paths.
        ResponseBody response = ApiServiceBase.getInstance().userActive(mobile, password);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(mobile, password, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : validateFaceDetection
     * 功能描述 : 人脸验证
     * 参    数 : [uid, b64FaceData]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"uid", "b64FaceData"})
    public ResponseBase validateFaceDetection(String uid, String b64FaceData) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Same uid and Base64 face argument shape as setFaceDetection, routed to
        // ApiServiceBase.validateFaceDetection.
        ResponseBody response = ApiServiceBase.getInstance().validateFaceDetection(uid, b64FaceData);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(uid, b64FaceData, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : validatePinCode
     * 功能描述 : 验证pincode
     * 参    数 : [username, pin]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"username", "pin"})
    public ResponseBase validatePinCode(String username, String pin) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Same argument shape as setPinCode. This method never signals a wrong PIN itself; only
        // the stored body content can carry that outcome.
        ResponseBody response = ApiServiceBase.getInstance().validatePinCode(username, pin);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(username, pin, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : validateSessionId
     * 功能描述 : 校验SessionId
     * 参    数 : [sessionId]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"sessionId"})
    public ResponseBase validateSessionId(String sessionId) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // A single sessionId is forwarded and then logged with the result.
        ResponseBody response = ApiServiceBase.getInstance().validateSessionId(sessionId);
        if (response != null) {
            try {
                responseBase.setContent(response.string());
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(sessionId, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    /**
     * 方法名称 : verifyHasPinCode
     * 功能描述 : 校验是否已设置pincode
     * 参    数 : [username]
     * 返 回  值 : com.zentafen.kiamsso_sdk.bean.ResponseBase
     */
    @LogField({"username"})
    public ResponseBase verifyHasPinCode(String username) throws SSOApiException {
        ResponseBase responseBase = new ResponseBase();
        // Writes the mobile number to the Android log at error level before the request, in
        // addition to the LogKiam call after it.
        Log.e("pmhasPinServer","接口名："+"ApiService-verifyHasPinCode "+" " + "手机号："+String.valueOf(username));
        ResponseBody response = ApiServiceBase.getInstance().verifyHasPinCode(username);
        if (response != null) {
            try {
                // The text is held in a local because string() can be read only once, and it is
                // needed for both the log line and setContent.
                String hh = response.string();
                Log.e("pmhasPinServer","接口名：" + "ApiService-verifyHasPinCode " +" "+ "手机号：" + username + "，响应：" + hh);
                responseBase.setContent(hh);
            } catch (IOException e) {
                e.printStackTrace();
                responseBase.setCode(-6160);
            }
            LogKiam.LogVector(username, responseBase);
        } else {
            responseBase.setCode(-6150);
        }
        return responseBase;
    }

    //------------内部类------------------------------------

    /**
     * 单例持有类
     */
    private static class ApiNetHolder {
        /**
         * Created when ApiNetHolder is first loaded, on the first getInstance call. The JVM runs
         * class initialization once, so concurrent first calls still share one instance.
         */
        static final ApiService INST = new ApiService();

        /**
         * A private constructor keeps the holder from being instantiated.
         */
        private ApiNetHolder() {}
    }

}
