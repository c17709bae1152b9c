package com.lib.mztiam.api.bean

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

class UserInfo {
    data class FaceAuthParam(
        val name: String,// 姓名
        val cardType: String,
        val card: String,// 证件号
        val nation: String   // 民族
    )

    // 用户注销异常业务提示码*
    object ResAuth {
        const val NOT_BIND_CHANNEL = -3009    // 用户解绑渠道异常
        const val NOT_UPDATE = -3008    // 用户更新异常
        const val NOT_EXIST = -3000    // 用户不存在
    }

    data class Response(val userInfoStr: String)

    data class Result(
        val pwd: Boolean,
        val userCustomize: UserCustomize,
        val userInfo: Detail
    )

    /**
     * id : 1
     * pwd : null
     * loginName : null
     * status : null
     * userInfoData : {"id":null,"userId":null,"name":"","cardType":"","card":"","sex":"","nationality":"","userType":"","phone":"","email":"","photo":"","photoBackground":"defaultPhotoBackground","address":"","sign":"signShow0%2C0%2C0%2C0","signHistory":"","verify":"","verified":0,"verifyTime":"","refereesCode":"","regTime":"","level":0,"platform":"","points":0,"proxy":0,"certify":"false","invitationCode":""}
     * userCustomize : {"id":0,"userId":1,"customizeValues":"{}"}
     */

    data class Detail(
        @SerializedName("incomeFlag")
        val incomeFlag: Boolean?,
        val accountId: String?,
        val accountType: Int?,
        val id: String,
        val userId: String?,
        val name: String,
        val cardType: String,
        val card: String,
        val sex: String,
        val nationality: String,
        val userType: String,
        val phone: String,
        val email: String,
        val photo: String,
        val photoBackground: String,
        val address: String,
        val sign: String,
        val signHistory: String,
        val verify: String,//验证方式：0未知1身份证2银行卡3人像
        val verified: Int,//签约状态 0：未知；1：远程签约；2：现场签约
        val verifyTime: String,
        val refereesCode: String,
        val regTime: String,
        val level: Int,
        val platform: String,
        val points: Int,
        val proxy: Int,
        val certify: String,
        val invitationCode: String,
        val name1: String,
        val cardHolderId: String,
        val bankId: String,
        val bankCard: String,
        val faceToken: String,
        val status: Int?   //是否注销过   不可更改  0表示未使用过，1表示注销过，要走查询接口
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
     * This has the same shape as userCustomize, where customizeValues is a string holding JSON,
     * e.g. "{}", not a nested object.
     */
    data class UpdateAddress(
        val id: Int,
        val userId: Int,
        val customizeValues: String
    )

    companion object {
        // JvmStatic lets Java callers use UserInfo.getCardTypeString(...) without going through
        // Companion; the same holds for the other helpers here.
        @JvmStatic
        fun getCardTypeString(cardType: String?): String {
            // A null or unlisted code returns an empty string rather than failing, so callers get
            // a blank label for unknown document types.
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
            // Only "1" and "2" are mapped; null, an empty string or any other code falls back to
            // the unknown label.
            return if (sex == "1") "男" else if (sex == "2") "女" else "未知"
        }

        @JvmStatic
        fun getLevelString(level: Int): String {
            // Every level other than 4 and 5, including the default 0, gets the generic
            // identity-verification label.
            return when (level) {
                4 -> "人像识别认证"
                5 -> "银行卡认证"
                else -> {
                    "身份认证"
                }
            }
        }

    }


}
