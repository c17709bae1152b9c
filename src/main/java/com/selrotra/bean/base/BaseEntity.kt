package com.selrotra.bean.base

/**
 * Envelope of the API's answers that carry a payload in data.
 */
open class BaseEntity<T> : BaseOpenEntity() {
    var data: T? = null
}
