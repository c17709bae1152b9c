/*
 * Holds one page of ArticleInfo items with paging counters and totals.
 */
package com.lib.mztiam.api.bean

data class TestInfo(
    val curPage: Int,
    val datas: List<ArticleInfo>,
    val offset: Int,
    val over: Boolean,
    val pageCount: Int,
    val size: Int,
    val total: Int
)
