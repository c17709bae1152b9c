/*
 * Holds one record of paired titles, pictures, labels, prices, coordinates, channel codes and
 * ordering fields; as a data class it gets field-by-field equals, hashCode, toString and copy.
 */
package com.selrotra.bean

/**
 * Every property is non-nullable, and distance, labelThree and pictureThree are typed Any, so they
 * take any non-null value, while prices and coordinates stay strings.
 */
data class SptjData(
    val button: String,
    val channelCode: String,
    val code: String,
    val createBy: String,
    val createTime: String,
    val currentPrice: String,
    val discount: String,
    val distance: Any,
    val extJson: String,
    val id: Int,
    val labelOne: String,
    val labelThree: Any,
    val labelTwo: String,
    val latitude: String,
    val linkUrl: String,
    val longitude: String,
    val originPrice: String,
    val otherChannelCode: String,
    val otherId: Int,
    val otherSort: Int,
    val otherTop: Int,
    val pictureOne: String,
    val pictureThree: Any,
    val pictureTwo: String,
    val sort: Int,
    val status: Int,
    val template: String,
    val titleOne: String,
    val titleThree: String,
    val titleTwo: String,
    val top: Int,
    val updateBy: String,
    val updateTime: String
)
