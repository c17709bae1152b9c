/*
 * Plain data classes nested in AppLogin that model login payloads and replies. Each of the four
 * outer request classes wraps one credential object, its only field without a default, and fixes
 * source codes through defaults. The password, SMS and session credential classes repeat appId
 * from Constant.APP_ID.
 */
package com.lib.mztiam.api.bean

import com.lib.mztiam.api.Constant

class AppLogin {

    /**
     * Password login: authSourceId "1" and authSourceType "0" by default, with the gps and
     * chainFlowId strings left empty.
     */
    data class LoginRequest(
        val loginInfo: PasswordLogin,
        val gpsSfbm: String = "",
        val gpsCsbm: String = "",
        val gpsQxbm: String = "",
        val appId: String = Constant.APP_ID,
        val authSourceId: String = "1",
        val authSourceType: String = "0",
        val chainFlowId: String = "",
        val platformType: String = "1",
    )

    data class PasswordLogin(
        val mobileCountryCode: String,
        val username: String,
        val password: String,
        val appId: String = Constant.APP_ID,
        val loginSource: String = "outside",
    )

    /**
     * Unlike the other credential classes, every field here must be supplied, and it has no appId
     * or loginSource.
     */
    data class OtherLogin(
        val mobileCountryCode: String,
        val phone: String,
        val authSourceType: String,
        val tripartiteId: String,
    )

    /**
     * SMS variant, defaulting to authSourceId "2" and authSourceType "1"; SmsLogin's code and
     * mfaId may stay null.
     */
    data class LoginSms(
        val loginInfo: SmsLogin,
        val gpsSfbm: String = "",
        val gpsCsbm: String = "",
        val gpsQxbm: String = "",
        val appId: String = Constant.APP_ID,
        val authSourceId: String = "2",
        val authSourceType: String = "1",
        val platformType: String = "1",
        val chainFlowId: String = "",
    )

    data class SmsLogin(
        val mobileCountryCode: String,
        val phone: String,
        val code: String? = null,
        val mfaId: String? = null,
        val appId: String = Constant.APP_ID,
        val loginSource: String = "outside",
    )

    /**
     * Uses the same source codes as LoginSms, but takes its credential as authSourceParam and has
     * no gps fields.
     */
    data class LoginSession(
        val authSourceParam: SessionLogin,
        val appId: String = Constant.APP_ID,
        val authSourceId: String = "2",
        val authSourceType: String = "1",
        val platformType: String = "1",
        val chainFlowId: String = "",
    )

    data class SessionLogin(
        val mobileCountryCode: String,
        val phone: String,
        val code: String? = null,
        val uuid: String? = null,
        val appId: String = Constant.APP_ID,
        val loginSource: String = "outside",
    )

    /**
     * One-key variant: authSourceType "8" plus an os field that defaults to 2.
     */
    data class OneKeyLoginRequest(
        val loginInfo: OneKeyLoginInfo,
        val gpsSfbm: String = "",
        val gpsCsbm: String = "",
        val gpsQxbm: String = "",
        val appId: String = Constant.APP_ID,
        val authSourceId: String = "1",
        val authSourceType: String = "8",
        val chainFlowId: String = "",
        val platformType: String = "1",
        val os: Int = 2,
    )

    data class OneKeyLoginInfo(
        val tripartiteId: String
    )

    /**
     * nextAuthSource and tokenMap are typed Any, so their structure is not fixed here;
     * faceAuthParam may be null.
     */
    data class Response(
        val chainFlowId: String,
        val nextAuthSource: Any,
        val nextNode: Boolean,
        val tokenMap: Any,
        val faceAuth: Boolean,
        val faceAuthParam: String?
    )

    data class SessionResponse(
        val authSource: AuthSource,
        val authSourceType: String,
        val sessionId: String
    )

    data class AuthSource(
        val code: String,
        val mfaId: String,
    )
}
