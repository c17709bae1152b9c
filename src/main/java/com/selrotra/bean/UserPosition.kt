/*
 * Mutable position record whose type defaults to "android", while other fields start null.
 */
package com.selrotra.bean

data class UserPosition(
    var locationInfo: String? = null,
    var type: String = "android",
    var appId: String? = null,
    var step: Long? = null,
    var coorType: String? = null
)
