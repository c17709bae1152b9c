/*
 * Request body pairing an open ID with a type for device binding.
 */
package com.selrotra.bean

data class BindDeviceParams(
    var openId: String,
    var type: String
)
