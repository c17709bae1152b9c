/*
 * Immutable record for a theme item whose non-null children list holds items of the same type,
 * forming a tree.
 */
package com.selrotra.bean

/**
 * Generated equality compares every field, comparing children recursively.
 */
data class SopModuleThemeItemBean(
    val children: List<SopModuleThemeItemBean>,
    val createBy: String,
    val createTime: String,
    val id: Int,
    val idPath: String,
    val itemName: String,
    val itemValue: String,
    val name: String,
    val pid: Int,
    val themeId: Int,
    val updateBy: String,
    val updateTime: String
)
