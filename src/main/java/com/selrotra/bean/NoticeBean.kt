package com.selrotra.bean

/**
 * 通告信息
 */
data class NoticeBean(
    val btnText: String,
    val color: String,
    val conditions: String,
    val createTime: Long,
    val customCode: String,
    val customTitle: String,
    val endTime: Long,
    val id: String,
    val moduleId: String,
    val noticeContent: String,
    val noticeLogo: String,
    val noticeSource: String,
    val noticeStatus: Int,
    val noticeTitle: String,
    val noticeUrl: String,
    val pictureUrl: String,
    val publish: String,
    val publishSysList: String,
    val startTime: Long,
    val state: Int,
    val status: Int,
    val subDepCode: String,
    val subDepId: String,
    val updateTime: Long
)
