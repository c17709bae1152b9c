/*
 * Carries one page of SptjData records together with its paging counters.
 */
package com.selrotra.bean

data class SptjPage(
    val current: Int,
    val pages: Int,
    val records: List<SptjData>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
