/*
 * Holds a max ID, a record count, a telephone and an untyped user ID.
 */
package com.selrotra.bean

data class Base (
    val maxId:Int,
    val records:Int,
    val telephone:String,
    val userId:Any
)
