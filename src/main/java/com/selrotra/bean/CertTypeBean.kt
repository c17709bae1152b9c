/*
 * Pairs a display name with a type string for one certificate type.
 */
package com.selrotra.bean

data class CertTypeBean (
    val name:String,
    val type:String
)
