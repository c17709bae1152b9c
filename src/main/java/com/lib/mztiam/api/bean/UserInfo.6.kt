package com.lib.mztiam.api.bean

/**
 * Plain class, not a data class, so instances compare by identity; gender alone has a default, 0.
 */
class UserInfo(
    val gender: Int = 0,
    val idcard: String,
    val countryCode: String?,
    val validDate: String,
    val mobile: String?,
    val zip: String?,
    val updateCardRecord: List<UpdateCard>?
) {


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
     * Every field defaults to null, so CustomizeValues() builds an empty instance.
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
}
