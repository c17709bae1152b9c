package com.selrotra.bean.base

/**
 * Envelope of the open API's answers: status code (200 or 0 mean success) and message.
 */
open class BaseOpenEntity {
    var code: Int? = null
    var msg: String? = null
    var message: String? = null
    var success: Boolean = false
}
