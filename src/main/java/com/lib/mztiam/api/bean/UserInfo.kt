/*
 * Defines the data classes that carry user profiles, real-name and face checks, bank-card checks,
 * account appeals, feedback and logout, all nested in UserInfo so callers refer to them as
 * UserInfo.X. Many of these classes default appId to Constant.APP_ID, and several default
 * sourceJnlNo to TimeUtils.generateTimestamp(); both are evaluated each time an object is
 * constructed without those arguments. Detail holds the full profile and is reused by UserInfo and
 * by Result. The companion turns stored codes into display labels, and each lookup falls back to a
 * fixed string for codes it does not list.
 */
package com.lib.mztiam.api.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.lib.mztiam.api.Constant
import com.lib.mztiam.utils.TimeUtils
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Top-level profile that wraps a Detail in userinfo; gender falls back to 0 only when Kotlin code
 * constructs it without that argument.
 */
data class UserInfo(
    val gender: Int = 0,
    val idcard: String,
    val countryCode: String?,
    val validDate: String,
    val mobile: String?,
    val zip: String?,
    val updateCardRecord: List<UpdateCard>?,
    val userVisibility: String?,
    val userinfo: Detail
) {
    /**
     * Groups the name, card type, card number and nation for a face check; every field is
     * non-null, so each must be known before construction.
     */
    data class FaceAuthParam(
        val name: String,// 姓名
        val cardType: String,
        val card: String,// 证件号
        val nation: String   // 民族
    )

    // 用户注销异常业务提示码*
    object ResAuth {
        /**
         * Declared with const val, so these are compile-time constants that are inlined where used
         * and can serve as when branch labels.
         */
        const val NOT_BIND_CHANNEL = -3009    // 用户解绑渠道异常
        const val NOT_UPDATE = -3008    // 用户更新异常
        const val NOT_EXIST = -3000    // 用户不存在
    }

    /**
     * Carries the profile as a single string rather than as typed fields.
     */
    data class Response(val userInfoStr: String)

    /**
     * Pairs the pwd flag with a UserCustomize record and the same Detail type that
     * UserInfo.userinfo uses.
     */
    data class Result(
        val pwd: Boolean,
        val userCustomize: UserCustomize,
        val userInfo: Detail
    )


    data class UpdateName(
        val id: String,
        val name: String
    )

    data class UpdatePhone(
        val phone: String,
        val verifyId: String,
        val mobileCountryCode: String
    )

    data class UpdateEmail(
        val email: String,
        val code: String
    )

    /**
     * Takes customizeValues as plain text, so structured values such as CustomizeValues or
     * AddressDetail have to be turned into a string before they are placed here.
     */
    data class UpdateAddress(
        val id: Int,
        val userId: Int,
        val customizeValues: String
    )

    companion object {
        @JvmStatic
        fun getCardTypeString(cardType: String?): String {
            // Matches the exact string, so "414" yields the passport label, while null or an
            // unlisted code such as "999" yields an empty string rather than throwing.
            return when (cardType) {
                "111" -> "中华人民共和国居民身份证"
                "414" -> "中华人民共和国普通护照"
                "156" -> "港澳居民居住证"
                "516" -> "港澳居民往来内地通行证"
                "553" -> "外国人永久居留证"
                "155" -> "台湾居民居住证"
                "511" -> "台湾居民往来内地通行证"
                else -> ""
            }
        }

        @JvmStatic
        fun getSexString(sex: String?): String {
            // Only "1" and "2" get specific labels; null, "0" or any other text all return the
            // unknown label.
            return if (sex == "1") "男" else if (sex == "2") "女" else "未知"
        }

        @JvmStatic
        fun getLevelString(level: Int): String {
            // Level 4 gives the face-recognition label and 5 the bank-card label; every other
            // value, including 0 and negatives, falls to the identity-authentication label.
            return when (level) {
                4 -> "人像识别认证"
                5 -> "银行卡认证"
                else -> {
                    "身份认证"
                }
            }
        }

    }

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

    /**
     * Default arguments are evaluated on every construction, so each new instance gets a fresh
     * sourceJnlNo from TimeUtils.generateTimestamp(), plus transType "levelUp", unless the caller
     * overrides them.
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

    /**
     * Brings its own code, message and status flag, so success is read from these fields rather
     * than from an outer wrapper.
     */
    data class AuthBankCardResult(
        val code: Int,
        val message: String,
        val result: String,
        val status: Boolean
    )

    /**
     * Both fields are nullable, so the request can be built even when the name or the card number
     * is missing.
     */
    data class NameCardReq(
        val name: String?,
        val card: String?
    )

    /**
     * Needs a verifyNo, the same field that AuthNameResult and AuthPersonResult return.
     */
    data class UserLevelUp(
        val name: String,
        val card: String,
        val verifyNo: String,
        val appId: String = Constant.APP_ID
    )

    /**
     * Extends the UserLevelUp fields with phone, mfaId and code for the bank-card route.
     */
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


    /**
     * status and businessId default to null, so the first construction can leave them out and a
     * later one can supply them.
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

    /**
     * Returns exactly the two values that AccountAppealCompleteReq asks for.
     */
    data class AccountAppealResult(
        val businessId: String,
        val verifyNo: String
    )

    /**
     * Implements java.io.Serializable so it can be passed where a Serializable is required, such
     * as a Bundle; verifyNo is a var, so it can be filled in after construction.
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

    data class FeedbackResult(
        val card: String,
        val createTime: String,
        val faceCode: String,
        val faceMessage: String,
        val name: String
    ) : Serializable

    data class AccountAppealCompleteReq(
        val businessId: String,
        val verifyNo: String
    )

    /**
     * One category together with the labels filed under it.
     */
    data class AppealCategoryResult(
        val category: AppealCategory,
        val labels: List<AppealLabel>
    )

    /**
     * Fields typed Any accept whatever the parser produces, so callers must cast before using
     * them.
     */
    data class AppealCategory(
        val categoryName: String,
        val createBy: Any,
        val createTime: Any,
        val id: Int,
        val params: Any,
        val remark: Any,
        val searchValue: Any,
        val serialNumber: String,
        val updateBy: Any,
        val updateTime: Any
    ): MultiItemEntity {
        /**
         * Categories report item type 0 and labels report 1, which lets a multi-type adapter from
         * com.chad.library pick a different row layout for each when both appear in one list.
         */
        override val itemType: Int
            get() = 0
    }

    data class AppealLabel(
        val categoryId: Int,
        val content: String,
        val createBy: Any,
        val createTime: Any,
        val id: Int,
        val label: String,
        val params: Any,
        val remark: Any,
        val searchValue: Any,
        val serialNumber: String,
        val updateBy: Any,
        val updateTime: Any
    ): MultiItemEntity {
        /**
         * Always 1, whatever the label content.
         */
        override val itemType: Int
            get() = 1
    }

    /**
     * appId has no default here, unlike most requests in this class, so the caller must pass it.
     */
    data class LogoutReq(
        val appId: String
    )



    /**
     * Element type of UserInfo.updateCardRecord; cardStatus and customizeValues are non-null,
     * while the dates and nationality may be absent.
     */
    data class UpdateCard(
        val name: String,
        val card: String,
        val cardType: String,
        val country: String,
        val cardStartTime: String?,
        val cardEndTime: String?,
        val cardStatus: String,
        val nationality: String?,
        val customizeValues: String
    )

    /**
     * Every field defaults to null, so an instance can be built from any subset of the population
     * and issuing-authority values.
     */
    data class CustomizeValues(
        //人口信息
        val populationProcode: String? = null,
        val populationCitycode: String? = null,
        val populationAreacode: String? = null,
        val populationHjdz: String? = null,

        //签发机关
        val issuingAuthority: String? = null,
        val nationality: String? = null
    )


    /**
     * The is* flags and userConfigpass are Int rather than Boolean, so callers compare them
     * against numbers.
     */
    data class UserCustomizeValues(
        val czdAddress: String,
        val czdAreacode: String,
        val czdCitycode: String,
        val isAppsign: Int,
        val isNewUser: Int,
        // 是否完善过个人信息
        val isPerfect: Int,
        val isSetGestured: Int, //是否已经设置了手势密码
        val isUpdatexm: Int,
        val issuingAuthority: String,//签发机关名称
        val nationLevel: String,
        val populationAreacode: String,
        val populationCaddress: String,// 户口所在地
        val populationCareacode: String,
        val populationCitycode: String,
        val populationCprocode: String,
        val populationHjdz: String,
        val populationProcode: String,
        val nationCode: String,
        val userConfigpass: Int //  是否已设置密码
    ) : Serializable

    /**
     * Every field is nullable, and the last two default to null, so a partial address can be sent.
     */
    data class AddressDetail(
        val populationCprocode: String?,
        val czdCitycode: String?,//城市代码
        val czdAreacode: String?,
        val czdAddress: String? = null,
        val issuingAuthority: String? = null//签发机关名称
    ) : Serializable


    /**
     * cardStartTime, cardEndTime, cardStatus, country and nationality are vars, so they can change
     * after parsing; the data-class equals and hashCode read them too, so changing them alters
     * equality.
     */
    data class Detail(
        val appId: String?,
        val authType: String?,
        val birthday: String?,
        val card: String,
        val cardAddress: String?,
        var cardStartTime: String?,
        var cardEndTime: String?,
        var cardStatus: String?,
        val cardType: String,
        val code: String?,
        var country: String?,
        val createBy: String?,
        val createTime: String?,
        val customizeValues: Any,
        val delFlag: String?,
        val email: String?,
        val fjUserId: String?,
        val forbiddenState: String,
        val freezeExpiration: String?,
        val freezeState: String,
        val id: String,
        val importState: String,
        val maskCard: String,
        val maskCardAddress: String?,
        val maskEmail: String?,
        val maskName: String?,
        val maskPhone: String,
        val mfaId: String?,
        val mobileCountryCode: String,
        val name: String,
        var nationality: String?,
        val occupation: String?,
        val oneId: String?,
        val params: Any,
        val password: String?,
        val permanentAddress: String?,
        val phone: String,
        val reallevel: Int,
        val realnameState: String?,
        val remark: String?,
        val searchValue: String?,
        val sex: String?,
        val sstatus: String?,
        val status: String?,
        val updateBy: String?,
        val updateTime: String?,
        val userCustomizeList: String?,
        val userDeviceList: String?,
        val userImg: String?,
        val userLabelList: String?,
        val userMobile: String?,
        val username: String,
        val ustatus: String?
    ) : Serializable

    /**
     * customizeValues is a nullable string here, whereas Detail.customizeValues is typed Any.
     */
    data class UserCustomize(
        val createBy: String?,
        val createTime: String?,
        val customizeValues: String?,
        val delFlag: String?,
        val id: Int,
        val params: Any,
        val remark: String?,
        val searchValue: String?,
        val updateBy: String?,
        val updateTime: String,
        val userId: Int
    ) : Serializable


    /**
     * Wraps an encrypted payload together with the app id it is sent for.
     */
    data class PostEncrypt(val encrypt: String, val appId: String = Constant.APP_ID)
}
