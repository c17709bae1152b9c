/*
 * Holds one system entry with its nested interface list; only sysName and selected can change
 * after construction.
 */
package com.selrotra.bean

/**
 * Equality and hashCode also compare selected.
 */
data class SysBean(
    val areaCode: String,
    val createTime: String,
    val descript: String,
    val id: String,
    val interfaceList: List<InterfaceBean>,
    val isDefault: Int,
    val isDelete: Int,
    val logo: String,
    val mid: Int,
    val status: Int,
    val sysCode: String,
    val sysId: Int,
    var sysName: String,
    val sysUrl: String,
    val updateTime: String,
    var selected: Boolean = false
)
