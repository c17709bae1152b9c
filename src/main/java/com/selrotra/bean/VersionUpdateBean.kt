/*
 * Describes one version update; it is Serializable, but Java serialization fails if remark holds a
 * non-serializable value.
 */
package com.selrotra.bean

import java.io.Serializable

data class VersionUpdateBean(
    val createTime: String,
    val describeDetail: String,
    val deviceType: String,
    val id: Int,
    val isModify: String,
    val isRelease: String,
    val list: List<String>,
    val modifyAddress: String,
    val moduleId: Int,
    val remark: Any,
    val updateTime: String,
    val versionName: String
) : Serializable
