/*
 * Describes one tab node; its children list holds further NewTabsBean nodes, so tabs form a tree.
 */
package com.selrotra.bean

import java.io.Serializable

/**
 * Serializing a node also serializes its children list.
 */
data class NewTabsBean(
    val channelCode: String,
    val channelName: String,
    val children: List<NewTabsBean>,
    val custom: Int,
    val id: String,
    val idPath: String,
    val pid: String,
    val remark: String,
    val showBanner: Int,
    val sort: Int,
    val status: Int,
    val type: Int,
    val updateTime: Long,
) : Serializable
