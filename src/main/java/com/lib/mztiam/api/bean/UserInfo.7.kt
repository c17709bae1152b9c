package com.lib.mztiam.api.bean

import java.io.Serializable

class UserInfo {

    /**
     * Nested rather than inner, so it holds no UserInfo reference and serializes although UserInfo
     * is not Serializable. Every field is non-null.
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
     * Every field is nullable; the last two default to null, so callers may omit them.
     */
    data class AddressDetail(
        val populationCprocode: String?,
        val czdCitycode: String?,//城市代码
        val czdAreacode: String?,
        val czdAddress: String? = null,
        val issuingAuthority: String? = null//签发机关名称
    ) : Serializable

}
