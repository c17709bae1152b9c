/*
 * Groups request and response shapes for a puzzle captcha: one pair fetches images and a token,
 * and another submits a point check with a token.
 */
package com.lib.mztiam.api.bean

class CaptchaInfo {
    /**
     * Both request types give captchaType the same default value.
     */
    data class Get(val captchaType: String = "blockPuzzle")

    data class GetResponse(
        val secretKey: String,
        val originalImageBase64: String,
        val jigsawImageBase64: String,
        val token: String
    )

    data class Check(
        val pointJson: String,
        val token: String,
        val captchaType: String = "blockPuzzle"
    )

    data class CheckResponse(
        val captchaType: String,
        val token: String,
        val result: Boolean,
        val opAdmin: Boolean
    )
}
