/*
 * Holds one POST whose target comes from the @Url argument; its default is an absolute URL, so the
 * base URL is ignored, and the raw ResponseBody comes back undecoded for the caller to read and
 * close.
 */
package com.lib.mztiam.api.service

import com.lib.mztiam.api.ApiClient
import com.lib.mztiam.api.bean.CommonData
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 *  @description：通用服务
 */
internal interface CommonService {

    @POST
    suspend fun mobileQuery(
            @Url
            url:String = "http://203.0.113.1:6006/req/api/server/Onekey/mobileQuery",
            @Body request: CommonData.MobileQueryReq): ResponseBody

    companion object {
        fun create(): CommonService {
            return ApiClient.singleRetrofit().create(CommonService::class.java)
        }
    }
}
