/*
 * Holds one theme under a module, together with its item entities; every property is read-only
 * once built.
 */
package com.selrotra.bean

data class ThemeBean(
    val createBy: String,
    val createTime: String,
    val id: Int,
    val moduleId: Int,
    val name: String,
    val remark: String,
    val sopModuleThemeItemEntities: List<SopModuleThemeItemBean>,
    val status: Int,
    val updateBy: String,
    val updateTime: String
)
