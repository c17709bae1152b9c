package com.selrotra.bean

/**
 * 模块信息
 */
data class ModuleBean(
    val clientId: Int,
    val code: String,
    val createTime: String,
    val descript: String,
    val id: Int,
    val isDelete: Int,
    val name: String,
    val pinId: String,
    val pinToken: String,
    val status: Int,
    val sysList: List<SysBean>,
    val tag: Int,
    val updateTime: String
)
