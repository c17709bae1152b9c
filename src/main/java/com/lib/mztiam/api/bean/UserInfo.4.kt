package com.lib.mztiam.api.bean

import com.lib.mztiam.api.Constant
import java.io.Serializable

// Nested request and result types for account appeals and feedback.
class UserInfo {

    /**
     * status and businessId default to null, so callers may omit them.
     */
    data class AccountAppealReq(
        val name: String,
        val cardType: String?,
        val card: String,
        val country: String?,
        val mobileCountryCode: String,
        val mobile: String,
        val mobileCode: String,
        val cardStartTime: String?,
        val cardEndTime: String?,
        val cardStatus: String?,
        val mfaId: String?,
        val status: String? = null,
        val businessId: String? = null
    )

    data class AccountAppealResult(
        val businessId: String,
        val verifyNo: String
    )

    /**
     * Implements Serializable, so any field added must be serializable too. verifyNo is the only
     * mutable field and starts null, so it can be filled in after construction. appId defaults to
     * Constant.APP_ID unless given.
     */
    data class FeedbackReq(
        val name: String,
        val cardType: String,
        val card: String,
        val nationality: String,
        val mobileCountryCode: String,
        val phoneNumber: String,
        val code: String,
        val mfaId: String?,
        var verifyNo: String? = null,
        val appId: String = Constant.APP_ID
    ) : Serializable

    /**
     * Serializable, so its fields must stay serializable.
     */
    data class FeedbackResult(
        val card: String,
        val createTime: String,
        val faceCode: String,
        val faceMessage: String,
        val name: String
    ) : Serializable
}
