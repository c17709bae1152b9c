package com.selrotra.bean

/**
 * @descripton 接口
 */
data class InterfaceBean(
    val cacheTime: Int,
    val code: String,
    val createTime: String,
    val id: Int,
    val isDelete: Int,
    val name: String,
    val remark: String,
    val sysId: Int,
    val type: Int,
    val updateBy: String,
    val updateTime: String,
    val url: String
)
