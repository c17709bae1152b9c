/*
 * Holds an optional name and cid alongside a required telephone.
 */
package com.selrotra.bean

data class UserInfoBean(
    val name: String? = null,
    val cid: String? = null,
    val telephone: String
)
