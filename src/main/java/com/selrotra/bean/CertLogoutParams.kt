/*
 * Request body carrying a single code string for certificate logout.
 */
package com.selrotra.bean

data class CertLogoutParams(
    val code:String
)
