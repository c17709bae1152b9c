/*
 * Immutable user record: only avatar and nickname can be reassigned, and several text fields may
 * be null.
 */
package com.selrotra.bean

data class UserBean(
    val authLevel: Int,
    var avatar: String? = null,
    val cardType: String,
    val cid: String? = null,
    val name: String? = null,
    var nickname: String? = null,
    val telephone: String,
    val userId: String,
    val birthday: String,
    val sex: String,
    val encryptTelephone: String? = null
)
