/*
 * Immutable value holding one page of records plus its paging counters.
 */
package com.selrotra.bean

data class SearchData(
    val current: Int,
    val orders: List<Any>,
    val pages: Int,
    val records: List<RecordBean>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
