/*
 * Holds the data shapes for an SMS code flow: a send request, a response with an mfaId, and a
 * verification request.
 */
package com.lib.mztiam.api.bean

class SmsCode {
    /**
     * The country code defaults to +86, as in Verify.
     */
    data class Request(
        val phoneNumber: String,
        val captchaVerification: String,
        val mobileCountryCode: String = "+86"
    )

    data class Response(
        val mfaId: String
    )


    data class Verify(
        val phoneNumber: String,
        val code: String,
        val mfaId: String,
        val mobileCountryCode: String = "+86"
    )
}
