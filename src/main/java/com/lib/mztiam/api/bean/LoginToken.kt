/*
 * Groups immutable data holders for a login token exchange: a request with a chain flow id and a
 * nullable verification body, the token response, and a refresh request.
 */
package com.lib.mztiam.api.bean

class LoginToken {
    data class Request(
        val chainFlowId: String,
        val verificationBody: VerificationBody?
    )

    data class VerificationBody(
        val verifyNo: String, val name: String, val card: String
    )


    data class Response(
        val access_token: String,
        val expires_in: Int,
        val refresh_token: String,
        val token_key: String,
        val userId: Int
    )

    /**
     * Only refresh_token must be supplied; grant_type and redirect_uri fall back to their
     * defaults.
     */
    data class RefreshRequest(
        val refresh_token: String,
        val grant_type: String = "refresh_token",
        val redirect_uri: String = ""
    )
}
