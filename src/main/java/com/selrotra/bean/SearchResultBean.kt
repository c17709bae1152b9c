/*
 * Immutable pairing of a table's two names with one SearchData; equality compares all three.
 */
package com.selrotra.bean

data class SearchResultBean(
    val chineseTableName: String,
    val searchData: SearchData,
    val tableName: String
)
