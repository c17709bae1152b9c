/*
 * Holds a request body carrying app id, signature, timestamp, request id and access token.
 */
package com.lib.mztiam.api.bean

class CommonData {
    data class MobileQueryReq(
        val app_id: String,
        val sign: String,
        val time_stamp: Long,
        val request_id: Long,
        val access_token: String
    )
}
