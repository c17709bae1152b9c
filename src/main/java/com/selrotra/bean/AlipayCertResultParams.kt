/*
 * Request body sending a certify ID with a type and an auth level.
 */
package com.selrotra.bean

data class AlipayCertResultParams (
    val certifyId:String,
    val type:String,
    val authLevel:Int
)
