/*
 * Translates SSO and CDS server failures into SmfError values and holds server result codes and
 * PIN check statuses. getSSOError classifies by the exception's code string, and
 * getSSOServerDetial pulls the last bracketed part out of a message. getVerifyPINError maps a PIN
 * check status, and getCDSError matches substrings of the server message in a fixed order.
 */
package com.kl.saic.sso.ssoJW.constant;

import android.text.TextUtils;

import com.kl.saic.constant.SmfError;
import com.zentafen.kiamsso_sdk.exception.SSOApiException;

import kl.cds.api.client.logic.bean.HeadParams;

public class JWServerStatusCode {
    /**
     * Codes -1, -2 and -11 count as SSO server errors; any other code, including a null or empty
     * one, maps to the system error.
     */
    public static SmfError getSSOError(SSOApiException e) {
        String serverCode = e.getmCode();
        if(!TextUtils.isEmpty(serverCode) &&
                (    serverCode.equals("-1")
                  || serverCode.equals("-2")
                  || serverCode.equals("-11"))
        ){
            return SmfError.SSO_JW_SSO_SERVER_ERROR;
        }else {
            return SmfError.SSO_JW_SSO_SERVER_SYSTEM_ERROR;
        }
    }

    /**
     * Splits on '[' and keeps the last piece with ']' removed, so "fail [code 5]" yields "code 5";
     * text without '[' comes back whole minus any ']'. Null or empty input gives a fixed fallback
     * message.
     */
    public static String getSSOServerDetial(String rawDetial) {
        if (!TextUtils.isEmpty(rawDetial)) {
            String[] b = rawDetial.split("\\[");
            return b[b.length - 1].replace("]", "");
        } else return "SSO服务端错误";
    }

    public static final String LOCAL_WRONG_PIN_ERROR = "WrongPINException";

    /**
     * Status 2 is a failed check and 1 means the PIN passed but there is no local certificate. 0
     * and every other value fall to the default exception-failure error.
     */
    public static SmfError getVerifyPINError(int status) {
        SmfError smfError = null;
        switch (status) {
            case 2:
                smfError = SmfError.SSO_JW_VERIFYPIN_FAILED;
                break;
            case 1:
                smfError = SmfError.SSO_JW_VERIFY_PIN_SUCCESS_NOCERT;
                break;
            default:
                smfError = SmfError.SSO_JW_VERIFY_PIN_EXCEPTION_FAILED;

        }
        return smfError;
    }

    /**
     * 验证PIN码本地 & 服务端通过，但本地无证书
     */
    public static final int CHECK_PIN_SERVER_RIGHT_LOCAL_NO_CERT = 1;
    /**
     * 验证PIN码本地 & 服务端通过，本地证书验证通过
     */
    public static final int CHECK_PIN_SERVER_RIGHT_LOCAL_RIGHT = 0;
    /**
     * PIN码验证失败
     */
    public static final int CHECK_PIN_FALSE = 2;



    /**
     * Numeric server result codes, where 20000 is success.
     */
    public static final int CODE_SUCCESS = 20000;
    public static final int SERVER_USERINFO_NO_EXIST = 30105;
    public static final int SERVER_USERINFO_NOT_ACTIVE = 30108;
    public static final int SERVER_USERINFO_NOT_ACTIVE_OLD = 50206;
    //旧版本密码校验错误
    public static final int  SERVER_PWD_FALSE_OLD = 50201;
    public static final int SERVER_USERINFO_NO_EXIST_OLD = 50301;
    /**
     * 用户已经激活
     */
    public static final int USER_ACTIVED_ALREADY = 30401;
    public static final int SERVER_PWD_FALSE = 30106;
    public static final int SERVER_GET_ST_TGT_FAILED = 30101;
    public static final int SERVER_GET_ST_TGT_NOT_EXIST = 30102;
    /**
     * Same value as USER_ACTIVED_ALREADY, so a comparison with 30401 matches both.
     */
    public static final int SERVER_PWD_SET_ALREADY = 30401;
    public static final int SERVER_CHANGE_PWD_OLD_PWD_FALSE = 30601;
    public static final int SERVER_CHANGE_PWD_AUTH_SMS_FALSE = 30603;
    public static final int SERVER_QR_SEARCH_TGT_FAILED = 30204;
    public static final int SERVER_QR_SEARCH_TGT_NOT_EXIST = 30205;

    public static final int SERVER_PIN_USER_NOT_EXIST = 30700;
    public static final int SERVER_PIN_FALSE = 30702;
    public static final int SERVER_PIN_NOT_EXIST = 30703;
    public static final String TEMP_SSO_MOBILE_TOKEN = "123456";

    /**
     * Checks run in order and the first matching substring wins, so a message containing both
     * "网络连接" and "不存在" maps to the connection error. Unmatched messages return defaultError.
     * serverMsg must be non-null because contains is called on it directly.
     */
    public static SmfError getCDSError(String serverMsg, SmfError defaultError) {
        if (serverMsg.contains("网络连接")) {
            return SmfError.SSO_JW_FAILED_CDS_SERVER_CONNECT_FAILED;
        } else if (serverMsg.contains("不唯一") || serverMsg.contains("不存在")) {
            return SmfError.SSO_JW_INIT_CDS_NO_USERINFO_FAILED;
        } else if (serverMsg.contains("管理端服务处理失败")) {
            return SmfError.SSO_JW_INIT_CDS_SERVER_ERROR_FAILED;
        } else if (serverMsg.contains("用户信息")) {
            return SmfError.SSO_JW_AUTHCODE_SEND_FAILED_USER_INFO_ERROR;
        } else if (serverMsg.contains("获取tgt失败")) {
            return SmfError.SSO_JW_INVALIDATE_TGT;
        } else if (serverMsg.contains("请勿重复激活")) {
            return SmfError.SSO_JW_AUTHCODE_SMS_FAILED_USER_ACTIVED;
        } else if (serverMsg.contains("您的手机号对应的用户名与系统中的不同，禁止操作")) {
            return SmfError.SSO_JW_AUTHCODE_SEND_FAILED_USER_INFO_ERROR;
        } else if (serverMsg.contains("短信码验证失败")) {
            return SmfError.SSO_JW_AUTHCODE_SMS_AUTH_FAILED;
        } else if (serverMsg.contains("session已过期")) {
            // A session-expired message also resets the cookie value held by HeadParams to an
            // empty string before the error is returned.
            HeadParams.setCookie_value("");
            return SmfError.SSO_JW_AUTHCODE_SMS_FAILED_SESSION_EXPIRED;
        } else if (serverMsg.contains("Status")) {
            return SmfError.SSO_JW_ISSUE_CERT_FAILED_WRONG_CERT_STATE;
        } else
            return defaultError;
    }
}
