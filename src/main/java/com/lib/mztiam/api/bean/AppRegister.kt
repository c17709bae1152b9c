/*
 * Groups data holders for registration, password recovery and gesture credentials under an outer
 * class with no state of its own. A RegisterReq is built bottom-up from MainInfo, UserInfo and
 * UserRegisterCheck, plus the optional UserCustomize and TripartiteAuthType.
 */
package com.lib.mztiam.api.bean

import com.lib.mztiam.api.Constant
import java.io.Serializable

class AppRegister {
    /**
     * appId falls back to Constant.APP_ID when a caller omits it, and the two null-defaulted parts
     * can be left out.
     */
    data class RegisterReq(
        val verifyNo: String,
        val mainInfo: MainInfo,
        val userInfo: UserInfo,
        val userRegisterCheck: UserRegisterCheck,
        val userCustomize: UserCustomize? = null,
        val tripartiteAuthType: TripartiteAuthType? = null,
        val appId: String = Constant.APP_ID
    )

    data class ForgotConfirmReq(
        val phoneNumber: String
    )

    data class ForgotConfirmRes(
        val secondConfirm: Boolean,
        val tips: String
    )

    /**
     * This is the only Serializable holder here. newPassword and tripartiteId are var and start
     * null, so they can be filled in after construction.
     */
    data class ForgotReq(
        val phone: String,
        val mfaId: String,
        val code: String,
        val mobileCountryCode: String,
        val verifyId: String,
        var newPassword: String? = null,
        var tripartiteId: String? = null
    ) : Serializable

    data class ForgotGestureReq(
        val phone: String,
        val mfaId: String,
        val code: String,
        val mobileCountryCode: String,
        val verifyId: String,
        val tripartiteId: String
    )

    data class UpdateGestureReq(
        val tripartiteId: String,
        val oldTripartiteId: String? = null,
        val password: String? = null
    )

    data class CheckGestureReq(
        val mobileCountryCode: String,
        val phone: String,
        val tripartiteId: String
    )

    data class MainInfo(
        val mobileCountryCode: String,
        val phone: String,
        val password: String,
        val username: String = ""
    )

    data class TripartiteAuthType(
        val authSourceType: String,
        val description: String,
        val tripartiteId: String
    )

    data class UserCustomize(
        val gpsSfbm: String,
        val gpsCsbm: String,
        val gpsQxbm: String
    )

    /**
     * The three card fields are nullable but have no default, so callers must still pass them,
     * even as null.
     */
    data class UserInfo(
        val name: String,
        val cardType: String,
        val card: String,
        val cardStartTime: String?,
        val cardSEndTime: String?,
        val cardStatus: String?,
        val country: String = "CHN"
    )

    data class UserRegisterCheck(
        val code: String,
        val mfaId: String,
        val type: String = "0",
        val email: String? = null
    )
}
