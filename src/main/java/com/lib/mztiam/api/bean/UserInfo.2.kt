package com.lib.mztiam.api.bean

import com.lib.mztiam.api.Constant
import com.lib.mztiam.utils.TimeUtils

/**
 * Holds the request and result beans for real-name and face verification. The default sourceJnlNo
 * is computed on each constructor call, so every new request gets its own timestamp, but copy()
 * keeps the existing one. In AuthPerson, scenePicData, sceneSign and transType are var, so setting
 * them after construction changes equals() and hashCode().
 */
class UserInfo {
    /**
     * 提交实名认证请求参数
     * @param name 姓名
     * @param cardType 证件类型
     * @param card 证件号码
     * @param cardStartTime 证件有效期-开始时间
     * @param cardEndTime 证件有效期-结束时间
     * @param cardStatus 证件长期有效性
     * @param country 国家
     * @param appId 请求应用
     * @param sourceJnlNo 请求流水号，默认为时间戳
     * @param transType 交易类型，默认为levelUp
     */
    data class AuthName(
        val name: String,
        val cardType: String,
        val card: String,
        val cardStartTime: String?,
        val cardEndTime: String?,
        val cardStatus: String?,
        val country: String,
        val captchaVerification: String,//验证结果参数
        val appId: String = Constant.APP_ID,
        val sourceJnlNo: String = TimeUtils.generateTimestamp(),
        val transType: String = "levelUp",
    )

    /**
     * 提交实名认证请求返回结果
     * @param verifyNo 业务流水号
     */
    data class AuthNameResult(
        val verifyNo: String
    )

    /**
     * 提交人脸识别信息
     * @param name 姓名
     * @param idCardType 证件类型
     * @param idCard 证件号码
     * @param nation 国籍
     * @param cardStartTime 证件有效期-开始时间
     * @param cardEndTime 证件有效期-结束时间
     * @param expiryDate 场景人像对比业务有效期
     */
    data class AuthPerson(
        val name: String,
        val idCardType: String,
        val idCard: String,
        val nation: String,
        val cardStartTime: String?,
        val cardEndTime: String?,
        val expiryDate: String?,
        var scenePicData: String? = null,
        var sceneSign: String? = null,
        var transType: String = "levelUp",
        // 请求应用编号
        val businessId: String = "com.lib.mztiam",
        // 请求流水号，默认为时间戳
        val sourceJnlNo: String = TimeUtils.generateTimestamp(),
    )

    /**
     * 人脸识别提交返回结果
     * @param verifyNo 业务流水号
     * @param sceneOperateResult 场景操作结果
     */
    data class AuthPersonResult(
        val sceneOperateResult: Boolean,
        val verifyNo: String,
    )
}
