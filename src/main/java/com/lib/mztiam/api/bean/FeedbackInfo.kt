/*
 * Holds immutable request models for two kinds of feedback, enterprise and personal, each with
 * contact and content fields, a uuid with a code, and three image strings.
 */
package com.lib.mztiam.api.bean

/**
 * Only namespaces the two nested types; every field in them is non-null.
 */
class FeedbackInfo {
    /**
     * 企业信息
     */
    data class EnterpriseReq(
        val name: String,
        val card: String,
        val account: String,
        val staffPhone: String,
        val mobileCountryCode: String,
        val phoneNumber: String,
        val content: String,
        val uuid: String,
        val code: String,
        val businessLicenseImg: String, // 营业执照照片
        val cardImg: String,            // 证件照
        val staffCardImg: String        // 工牌照
    )

    /**
     * 个人信息
     */
    data class PersonReq(
        val name: String,
        val card: String,
        val mobileCountryCode: String,
        val phoneNumber: String,
        val content: String,
        val uuid: String,
        val code: String,
        val proofImg: String,  // 证明材料
        val cardImg: String,   // 证件照
        val fileImg: String
    )
}
