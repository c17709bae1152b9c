package com.selrotra.bean

/**
 * 埋点事件
 */
data class PointEvent(
    /**
     *事件编码
     */
    val eventCode: String,
    /**
     * 事件类型
     */
    val eventType: String,
    /**
     * 客户端本地时间
     */
    val localTime: Long,
    /**
     * 扩展参数
     */
    val params: Map<String, String>
)
