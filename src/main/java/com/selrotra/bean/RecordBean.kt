/*
 * Holds one record of a paged result as immutable data; equals, hashCode and copy cover every
 * constructor property.
 */
package com.selrotra.bean

data class RecordBean(
    val chineseTableName: String,
    val iconUrl: String,
    val id: String,
    val moduleId: Int,
    val name: String,
    val searchEntity: Any,
    val searchObj: SearchObj,
    val sysId: Int,
    val tableName: String,
    val title: String,
    val url: String,
    val workId: String
)
