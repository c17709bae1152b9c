/*
 * Describes one item with ids, names, counts, sort order, URL and two Long time values.
 */
package com.selrotra.bean

import java.io.Serializable

/**
 * Implements Serializable, so newsName and newsUrl, typed Any, must hold serializable objects or
 * serialization fails.
 */
data class RangeData(
    val bean: String,
    val bizId: String,
    val count: Int,
    val createTime: Long,
    val devType: Int,
    val id: String,
    val moduleId: Int,
    val name: String,
    val newsName: Any,
    val newsUrl: Any,
    val sort: Int,
    val sysId: Int,
    val type: String,
    val updateTime: Long,
    val url: String
): Serializable
