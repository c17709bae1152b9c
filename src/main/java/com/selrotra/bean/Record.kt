/*
 * Pairs a non-null list of news entries with a non-null list of notices.
 */
package com.selrotra.bean

data class Record(
    val news: List<NewsContentBean>,
    val notices: List<NoticeBean>
)
