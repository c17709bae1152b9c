/*
 * Request body carrying certificate fields, type and auth level for Alipay authentication.
 */
package com.selrotra.bean

data class AlipayAuthParams (
    val certNameEnc:String,
    val certNoEnc:String,
    val certType:String,
    val type:String,
    val identityType:String,
    val authLevel:Int
)
