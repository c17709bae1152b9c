package com.lib.mztiam.api.bean

import com.lib.mztiam.api.Constant
import java.io.Serializable

/**
 * Holds no state itself and only groups the nested types.
 */
class UserInfo {
    /**
     * Java serialization reaches every field, so the objects stored in customizeValues and params
     * must be Serializable at runtime or writing this throws NotSerializableException. The var
     * fields can change after construction, and equals and hashCode include them, so changing one
     * alters the hash of an instance already held in a hash-based set or map.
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
     * Wraps an encrypted payload together with the app id it is sent for.
     */
    data class PostEncrypt(val encrypt: String, val appId: String = Constant.APP_ID)
}
