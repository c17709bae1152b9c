package com.lib.mztiam.api

import com.lib.mztiam.utils.verboseLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and URL and the response code.
 */
class HttpLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        verboseLog("${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
