/*
 * Holds access_token, refresh_token, expires_in, scope and token_type as read-only values.
 */
package com.selrotra.bean

data class TokenBean(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val scope: String,
    val token_type: String
)
