/*
 * Wraps one string token, declared var so it can be reassigned.
 */
package com.selrotra.bean

data class QrCodeTokenBean(
        //二维码唯一标识
        var qrcodeToken: String
)
