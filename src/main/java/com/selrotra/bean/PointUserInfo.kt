/*
 * Holds four user identifiers; only web_id is non-null, the other three may be null.
 */
package com.selrotra.bean

data class PointUserInfo(
    val cid: String?,
    val telephone: String?,
    val user_unique_id: String?,
    val web_id: String
)
