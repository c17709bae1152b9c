/*
 * Response pairing a user record with a URL string from Alipay certification.
 */
package com.selrotra.bean

data class AlipayCertBean (
    val data: UserBean,
    val url: String
)
