package com.selrotra.bean

/**
 * @Description   历史记录
 */
data class HistoryRecordVO(
    val page: String,
    val limit: String
)
