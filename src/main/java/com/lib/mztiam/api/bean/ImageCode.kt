/*
 * Models an image captcha response: an on/off flag, the image string and its uuid.
 */
package com.lib.mztiam.api.bean

class ImageCode {
    /**
     *  图片验证码
     */
    data class Response(
        val captchaOnOff: Boolean,
        val img: String,
        val uuid: String
    )
}
