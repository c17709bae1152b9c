package com.selrotra.bean

/**
 * One page of news records. total counts entries across all pages.
 */
data class NewsTwo(
    val current: Int,//当前页码
    val pages: Int,//总页码
    val records: List<NewsContentBean>,
    val searchCount: Boolean,
    val size: Int,//条目数
    val total: Int //总条目
)
