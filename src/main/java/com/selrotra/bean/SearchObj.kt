/*
 * Holds one record as an immutable value whose generated equals, hashCode, copy and toString cover
 * all 23 constructor properties.
 */
package com.selrotra.bean

/**
 * No property has a default and none is nullable, so each must be given, and the five Any
 * properties need casts before typed use.
 */
data class SearchObj(
    val appId: String,
    val auth: Int,
    val devType: Int,
    val evaluateUrl: String,
    val evaluation: Int,
    val hidden: Any,
    val menuAppUrl: String,
    val menuCode: String,
    val menuIconUrl: Any,
    val menuId: String,
    val menuLogoClickUrl: String,
    val menuLogoClickedUrl: Any,
    val menuMeta: String,
    val menuName: String,
    val menuStatus: Int,
    val menuTagUrl: String,
    val menuTitle: String,
    val moduleId: Int,
    val orderNum: Int,
    val pid: String,
    val sysId: Int,
    val top: Any,
    val type: Any
)
