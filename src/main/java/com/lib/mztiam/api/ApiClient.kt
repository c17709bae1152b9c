/*
 * Builds the one shared Retrofit instance, whose OkHttp client signs every outgoing request and
 * reacts to token error codes in the JSON reply. On each call, requestInterceptor adds token,
 * timestamp and random-number headers. It also adds an SM3 signature that getENCSign builds from
 * the request path and from fields of the JSON body, read through getRequestParams, stringToMap
 * and flattenMap. The reply then passes through handleJsonResponse, which may fetch an app token
 * or refresh the access token, store it, and resend the request with the new header. appToken and
 * authorization in Constant are the shared state: the interceptor reads them and the response
 * handler writes them.
 */
package com.lib.mztiam.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.mztiam.api.Constant.APP_DOMAIN
import com.lib.mztiam.api.Constant.APP_ID
import com.lib.mztiam.api.Constant.APP_SECRET
import com.lib.mztiam.api.Constant.TIMEOUT_INTERVAL
import com.lib.mztiam.api.Constant.appToken
import com.lib.mztiam.api.Constant.authorization
import com.lib.mztiam.api.bean.AppToken
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.LoginToken
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.SM3Util
import com.lib.mztiam.utils.errorLog
import com.lib.mztiam.utils.expend.startLoginPage
import com.lib.mztiam.utils.verboseLog
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Built once, when the object is first used, so APP_DOMAIN and the timeouts are read at that
     * moment; singleRetrofit always hands out this same instance.
     */
    private var single: Retrofit = getRetrofit(getOkHttpClient())

    /**
     * The signed string starts with app id, secret, timestamp in seconds and the random string,
     * then appends field values in a fixed order; which fields count depends on substrings of the
     * path, so reordering or adding a block changes the signature. Example: path user/forgetPwd
     * with body {"phone":"1","newPassword":"p"} signs APP_ID+APP_SECRET+timestamp+random+"1"+"p".
     */
    private fun getENCSign(
        requestUrl: String,
        timestamp: Long,
        randomNumber: String,
        params: Map<String, Any>?
    ): String {
        // APP_ID + APP_SECRET + timestamp + randomNumber，再按接口追加参数
        var t = APP_ID + APP_SECRET + timestamp + randomNumber
        // A missing body or an empty JSON object signs only the four base parts.
        if (!params.isNullOrEmpty()) {

            // Fields inside a nested object are lifted one level, so they still count here.
            val map: Map<String, Any?> = flattenMap(params)

            if (map.containsKey("username")) {
                // A key present with a null value appends the text "null"; Gson decodes JSON
                // numbers in an untyped map as Double, so 5 is appended as "5.0".
                t += map["username"]
            }

            // Gesture update paths leave password out at this point.
            if (!requestUrl.contains("tripartiteAuth/updateGesture") && map.containsKey("password")) {
                t += map["password"]
            }

            // tripartiteId counts only for these two login paths.
            if (requestUrl.contains("tripartiteAuth/authenticate") || requestUrl.contains("login/appLogin")) {
                if (map.containsKey("tripartiteId")) {
                    t += map["tripartiteId"]
                }
            }

            if (map.containsKey("phone")) {
                t += map["phone"]
            }

            if (requestUrl.contains("user/forgetPwd")) {
                if (map.containsKey("newPassword")) {
                    t += map["newPassword"]
                }
            }

            if (requestUrl.contains("realPerson/authenticate")) {
                // idCardType idCard
                if (map.containsKey("idCardType")) {
                    t += map["idCardType"]
                }
                if (map.containsKey("idCard")) {
                    t += map["idCard"]
                }
            }


            // For these card and appeal paths the order is cardType, card, name; every other path
            // appends name before card.
            if (requestUrl.contains("save/card") || requestUrl.contains("userLevel/up")
                || requestUrl.contains("userInfo/isAccountAppeal") || requestUrl.contains("userInfo/accountAppeal")
                || requestUrl.contains("userInfo/realNameVerification")
            ) {
                if (map.containsKey("cardType")) {
                    t += map["cardType"]
                }
                if (map.containsKey("card")) {
                    t += map["card"]
                }
                if (map.containsKey("name")) {
                    t += map["name"]
                }
            } else {
                if (map.containsKey("name")) {
                    t += map["name"]
                }
                if (map.containsKey("card")) {
                    t += map["card"]
                }
            }

            // bankCard/four appends these after the name and card values above.
            if (requestUrl.contains("bankCard/four")) {
                if (map.containsKey("bankcard")) {
                    t += map["bankcard"]
                }
                if (map.containsKey("mobile")) {
                    t += map["mobile"]
                }
                if (map.containsKey("cardno")) {
                    t += map["cardno"]
                }
            }

            // accountAppeal also matched the card group above, so its string ends cardType, card,
            // name, mobile, bankNo.
            if (requestUrl.contains("userInfo/accountAppeal")) {

                if (map.containsKey("mobile")) {
                    t += map["mobile"]
                }

                if (map.containsKey("bankNo")) {
                    t += map["bankNo"]
                }
            }

            if (requestUrl.contains("save/password")) {

                if (map.containsKey("oldPwd")) {
                    t += map["oldPwd"]
                }
                if (map.containsKey("password")) {
                    t += map["password"]
                }
            }


            // SMS and confirmation paths append these four in this order.
            if (requestUrl.contains("sms/send") || requestUrl.contains("user/verifySmsCode")
                || requestUrl.contains("pwdChange/need-second-confirm")
            ) {
                if (map.containsKey("uuid")) {
                    t += map["uuid"]
                }
                if (map.containsKey("code")) {
                    t += map["code"]
                }
                if (map.containsKey("mfaId")) {
                    t += map["mfaId"]
                }
                if (map.containsKey("phoneNumber")) {
                    t += map["phoneNumber"]
                }
            }

            if (requestUrl.contains("/saveCredentialsInfo") || requestUrl.contains("/updateCredentialsInfo")) {
                if (map.containsKey("certsType")) {
                    t += map["certsType"]
                }
                if (map.containsKey("certsNum")) {
                    t += map["certsNum"]
                }
            }

            if (requestUrl.contains("/saveBankInfo")) {
                if (map.containsKey("bankPhone")) {
                    t += map["bankPhone"]
                }
                // 银行卡号
                if (map.containsKey("bankCard")) {
                    t += map["bankCard"]
                }
                if (map.containsKey("bankno")) {
                    t += map["bankno"]
                }
            }

            if (requestUrl.contains("liveness/onlineReaction")) {
                if (map.containsKey("encrypt")) {
                    t += map["encrypt"]
                }
            }
        }

        // The concatenated string is hashed by SM3Util, and the result is sent as the encSign
        // header.
        val sign = SM3Util.encrypt(t)
        verboseLog("url：$requestUrl\nENCSign：$sign")
        return sign
    }

    /**
     * requestInterceptor is added first, so HttpLogInterceptor sees the signed headers; connect
     * uses TIMEOUT_INTERVAL while read and write are fixed at 15 seconds.
     */
    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_INTERVAL, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(requestInterceptor())
            .addInterceptor(HttpLogInterceptor())
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Copies the body into a separate buffer so the real body can still be sent; returns null when
     * there is no body or writing fails, and getENCSign then signs only the base parts.
     */
    private fun getRequestParams(original: Request): Map<String, Any>? {
        var text: String? = null
        try {
            val requestBody: RequestBody? = original.body
            if (requestBody != null) {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                // Uses the charset from Content-Type, falling back to UTF-8.
                val charset: Charset? = requestBody.contentType()?.charset(Charset.forName("UTF-8"))
                text = buffer.readString(charset ?: Charset.forName("UTF-8"))
            }
        } catch (e: Exception) {
            errorLog("getRequestParams error " + e.message)
            return null
        }

        // The text must be a JSON object for Gson to read it as a map.
        return stringToMap(text)
    }

    private fun getRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(APP_DOMAIN)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // "3c15bab7-d843-48fd-9eac-89e93878f8a5" 去掉 - 并取前16位
    private fun getUUID(): String {
        // A UUID without dashes is 32 hex characters; the first 16 are kept.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16)
    }

    @Throws(IOException::class)
    private fun handleJsonResponse(chain: Interceptor.Chain, response: Response): Response {
        // peekBody copies the whole body without consuming it, so the untouched response can still
        // be returned.
        val result: String? = response.peekBody(Long.MAX_VALUE).string()

        try {
            val jsonObj = JSONObject(result)
            // A body that is not JSON or has no integer code lands in the catch, and the original
            // response is returned.
            val code = jsonObj.getInt("code")
            when {
                // Code 5017, or 4064 while no app token is held, fetches a token synchronously;
                // runBlocking holds this OkHttp thread until that call returns.
                code == 5017 || (code == 4064 && appToken.isEmpty()) -> {   // 获取appToken
                    val info: BaseInfo<AppToken.Response> = runBlocking { // 使用协程阻塞式的特殊写法
                        UserService.create().getAppToken(AppToken.Request())
                    }

                    // On failure the when falls through and the original response is returned. On
                    // success the resend continues down the chain without re-entering
                    // requestInterceptor, so timestamp and encSign from the first attempt are
                    // reused, and header() replaces the old app-token.
                    if (info.code == HttpURLConnection.HTTP_OK) {
                        appToken = info.data.app_token
                        val request = response.request
                            .newBuilder()
                            .header("app-token", appToken)
                            .build()

                        // The first response is closed before proceeding again so its resources
                        // are released.
                        response.close()
                        return chain.proceed(request)
                    }
                }
                // Code 4029, or 4064 while no access token is held, refreshes with the stored
                // refresh token; both new tokens are persisted so later requests and restarts use
                // them.
                code == 4029 || (code == 4064 && authorization.isEmpty()) -> {// 使用refresh_token刷新access_token
                    val info: BaseInfo<LoginToken.Response> = runBlocking {
                        UserService.create().refreshToken(LoginToken.RefreshRequest(refresh_token = PrefUtil.getRefreshToken()))
                    }
                    // If the refresh fails, the login page is opened and the original error
                    // response is returned.
                    if (info.code == HttpURLConnection.HTTP_OK) {
                        authorization = info.data.access_token
                        PrefUtil.saveAccessToken(info.data.access_token)
                        PrefUtil.saveRefreshToken(info.data.refresh_token)

                        val request = response.request
                            .newBuilder()
                            .header("Authorization", authorization)
                            .build()

                        response.close()
                        return chain.proceed(request)
                    } else {
                        // 跳转至登录页面
                        startLoginPage()
                    }
                }
                // Success codes pass through unchanged.
                code == HttpURLConnection.HTTP_OK -> return response
                else -> {
                    // Any other code drops the data field and rebuilds the body from what is left:
                    // {"code":500,"msg":"x","data":{}} becomes {"code":500,"msg":"x"}.
                    jsonObj.remove("data")
                    return response.newBuilder()
                        .body(ResponseBody.create("UTF-8".toMediaTypeOrNull(), jsonObj.toString()))
                        .build()
                }
            }
        } catch (e: Exception) {
            errorLog(e.message ?: "数据解析失败")
        }

        return response
    }

    private fun requestInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val timestamp = System.currentTimeMillis() / 1000
            val randomNumber = getUUID()
            val original: Request = chain.request()
            val builder = original.newBuilder()
            builder.addHeader("app-token", appToken)
            builder.addHeader("Accept-Certificate", APP_ID)
            builder.addHeader("Authorization", authorization)
            // Only the path, without host or query, is matched by getENCSign's contains checks.
            val requestUrl = original.url.toUri().path
            builder.addHeader("encSign", getENCSign(requestUrl, timestamp, randomNumber, getRequestParams(original)))
            builder.addHeader("timestamp", timestamp.toString())
            builder.addHeader("randomNumber", randomNumber)
            val response = chain.proceed(builder.build())
            // The caller receives what handleJsonResponse returns, which may come from a resent
            // request.
            handleJsonResponse(chain, response)
        }
    }

    private fun stringToMap(text: String?): Map<String, Any>? {
        // Null or empty text yields null, so getENCSign skips the field part.
        if (text.isNullOrEmpty()) return null
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return Gson().fromJson(text, type)
    }

    /**
     * Flattens one level only: an inner map's entries replace its parent key, which is dropped,
     * and on a key clash the entry iterated later wins. Example: {"a":1,"b":{"phone":"9"}} becomes
     * {"a":1,"phone":"9"}; maps nested deeper stay nested.
     */
    fun flattenMap(map: Map<String, Any?>): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        for ((key, value) in map) {
            when (value) {
                is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    result.putAll(value as Map<String, Any?>)
                }
                else -> {
                    result[key] = value
                }
            }
        }
        return result
    }

    fun singleRetrofit(): Retrofit = single

}
