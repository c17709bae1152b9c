package com.lib.mztiam.api.bean

import com.lib.mztiam.api.Constant
import com.lib.mztiam.utils.TimeUtils

// Request and response data holders for bank card authentication, user level-up and name/card requests.
class UserInfo {
    /**
     * Defaults are evaluated on each construction, so every new request gets a fresh sourceJnlNo
     * timestamp unless one is passed; copy() keeps the existing value.
     */
    data class AuthBankCard(
        val name: String,
        val cardno: String,
        val bankcard: String,
        val mobile: String,
        val idtype: String,
        val sourceJnlNo: String = TimeUtils.generateTimestamp(),
        val transType: String = "levelUp",
        val appId: String = Constant.APP_ID
    )

    data class AuthBankCardResult(
        val code: Int,
        val message: String,
        val result: String,
        val status: Boolean
    )

    /**
     * Both fields accept null, unlike the level-up requests.
     */
    data class NameCardReq(
        val name: String?,
        val card: String?
    )

    data class UserLevelUp(
        val name: String,
        val card: String,
        val verifyNo: String,
        val appId: String = Constant.APP_ID
    )

    data class BankCardLevelUp(
        val name: String,
        val card: String,
        val verifyNo: String,
        val mobileCountryCode: String,
        val phoneNumber: String,
        val mfaId: String,
        val code: String,
        val appId: String = Constant.APP_ID
    )
}
