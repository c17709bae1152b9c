package com.lib.mztiam.api

import com.lib.mztiam.api.bean.AgreementBean
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.sdk.LivenessType

/**
 * Settings written by BCMZTSDK and read by the screens and ApiClient. The domain, app ID, secret
 * and AES key can also be given as system properties (mzt.domain, mzt.appId,
 * mzt.appSecret, mzt.aes.key).
 */
object Constant {
    var APP_DOMAIN: String = System.getProperty("mzt.domain") ?: ""
    var APP_ID: String = System.getProperty("mzt.appId") ?: ""
    var APP_SECRET: String = System.getProperty("mzt.appSecret") ?: ""
    var APP_NAME: String = ""
    var TIMEOUT_INTERVAL: Long = 15
    var BANK_CARD_LAYOUT_VISIBLE: Boolean = true
    var ONE_CLICK_APP_ID: String = ""
    var ONE_CLICK_APP_SECRET: String = ""
    var IMAGE_LOGO: Int = 0
    var IMAGE_TEXT: Int = 0
    var LIVENESS_TYPE: LivenessType = LivenessType.SILENT
    val AES_KEY: String = System.getProperty("mzt.aes.key") ?: "mztiam-local-key"

    var appToken: String = ""
    var authorization: String = ""

    var loginAgreements: List<AgreementBean> = emptyList()
    var registerAgreements: List<AgreementBean> = emptyList()
    var bankCardCertificationAgreements: List<AgreementBean> = emptyList()
    var cancelAccountAgreements: List<AgreementBean> = emptyList()

    var loginCallback: BCMZTSDK.OnLoginCallback? = null
    var userCancelCallback: BCMZTSDK.OnUserCancelCallback? = null
    var loginDismissCallback: BCMZTSDK.OnLoginDismissCallback? = null
    var logoutListener: BCMZTSDK.OnLogoutListener? = null
    var profileUpdateListener: BCMZTSDK.OnProfileUpdateListener? = null
}
