/*
 * Groups four non-null values for a request, with authLevel as an integer.
 */
package com.selrotra.bean

data class RealAuthParams(
    val name: String,
    val cid: String,
    val authLevel: Int,
    val certType: String
)
