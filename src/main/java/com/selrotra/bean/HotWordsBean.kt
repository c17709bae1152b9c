package com.selrotra.bean

/**
 * @Description:hot words
 */
data class HotWordsBean(
    val createTime: Long,
    val hotWord: String,
    val id: String,
    val moduleId: Int,
    val sort: Int,
    val state: Int,
    val sysId: Int,
    val updateTime: Long
)
