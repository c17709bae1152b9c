/*
 * Immutable table entry with a RangeData list; serializing it also serializes every listed
 * element.
 */
package com.selrotra.bean

import java.io.Serializable

data class SearchTopEntity(
    val chineseTableName: String,
    val rangeData: List<RangeData>,
    val tableName: String
): Serializable
