/*
 * Response wrapper holding the user record from Alipay certification.
 */
package com.selrotra.bean

data class AlipayCertResultBean (
    val result:UserBean
)
