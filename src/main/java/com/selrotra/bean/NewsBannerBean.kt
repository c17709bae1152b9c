/*
 * Holds one banner record; linkUrl is the only optional field, defaulting to null, and userId
 * takes any non-null value.
 */
package com.selrotra.bean

data class NewsBannerBean(
    val channelId: String,
    val endTime: Long,
    val id: String,
    val imgUrl: String,
    val linkType: Int,
    val linkUrl: String? = null,
    val sort: Int,
    val startTime: Long,
    val status: Int,
    val title: String,
    val upTime: Long,
    val userId: Any
)
