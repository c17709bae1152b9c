package com.lib.mztiam.api.bean

import java.io.Serializable

/**
 * UserInfo itself is not Serializable; only the nested types are. They are nested, not inner, so a
 * Detail serializes without any UserInfo.
 */
data class UserInfo(
    val userVisibility: String?,
    val userinfo: Detail
) {

    /**
     * Serializing a Detail throws NotSerializableException if customizeValues or params holds a
     * non-Serializable object. With no serialVersionUID, adding or removing a property breaks
     * reading older serialized copies. The var properties feed equals and hashCode, so changing
     * one while it is a hash key loses the entry.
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
     * params is Any too, so serializing a UserCustomize fails if it holds a non-Serializable
     * object.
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
}
