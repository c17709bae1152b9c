/*
 * Declares the suspend calls for sending and checking SMS codes, fetching an image code, sending
 * email codes, and getting and checking a captcha, each posted under the base URL and decoded into
 * BaseInfo. getImageCode declares no body, so Retrofit sends an empty request body.
 */
package com.lib.mztiam.api.service

import com.lib.mztiam.api.ApiClient
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.CaptchaInfo
import com.lib.mztiam.api.bean.EmailCode
import com.lib.mztiam.api.bean.ImageCode
import com.lib.mztiam.api.bean.SmsCode
import retrofit2.http.Body
import retrofit2.http.POST

/**
 *  @description 验证码相关
 */
internal interface VerifyService {

    //发送短信验证码
    @POST(value = "outside/user/sms/send")
    suspend fun sendSmsCode(
        @Body req: SmsCode.Request
    ): BaseInfo<SmsCode.Response>

    //短信验证码验证
    @POST(value = "outside/user/verifySmsCode")
    suspend fun verifySmsCode(@Body req: SmsCode.Verify): BaseInfo<String>

    //图形验证码
    @POST(value = "outside/user/code")
    suspend fun getImageCode(): BaseInfo<ImageCode.Response>

    //邮箱验证码发送
    @POST(value = "outside/user/email/send")
    suspend fun sendEmailCode(@Body req: EmailCode.Request): BaseInfo<String>

    //获取验证码
    @POST(value = "outside/captcha/get")
    suspend fun getCaptcha(@Body req: CaptchaInfo.Get): BaseInfo<CaptchaInfo.GetResponse>

    //验证码校验
    @POST(value = "outside/captcha/check")
    suspend fun checkCaptcha(@Body req: CaptchaInfo.Check): BaseInfo<CaptchaInfo.CheckResponse>

    companion object {
        // Returns a Retrofit proxy; nothing in this interface keeps state between sending and
        // verifying a code, so callers carry any value needed from one response into the next
        // request.
        fun create(): VerifyService {
            return ApiClient.singleRetrofit().create(VerifyService::class.java)
        }
    }
}
