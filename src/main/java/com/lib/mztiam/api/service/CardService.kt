/*
 * Declares the Retrofit endpoints for listing, reading, saving, updating and unbinding identity
 * documents and bank cards, plus a multipart photo upload. Each method is a suspend call that
 * Retrofit turns into a POST relative to the base URL of the instance from
 * ApiClient.singleRetrofit(), and every reply is decoded into a BaseInfo wrapper around the
 * payload type. Saving and updating a document share the SaveCard body, and both unbind calls
 * share RequestDetail. getBankInfoList defaults its body to a new CardInfo.Empty, so callers can
 * invoke it with no argument and a JSON body is still sent.
 */
package com.lib.mztiam.api.service

import com.lib.mztiam.api.ApiClient
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.CardInfo
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 *  @description：证件服务
 */
internal interface CardService {

    //银行卡列表
    @POST(value = "outside/userInfo/getBankInfoList")
    suspend fun getBankInfoList(
        @Body req: CardInfo.Empty = CardInfo.Empty()
    ): BaseInfo<List<CardInfo.BankCard>>

    //证件列表
    @POST(value = "outside/userInfo/getCredentialsInfo")
    suspend fun getCredentialsInfo(
        @Body getCredential: CardInfo.GetCredential
    ): BaseInfo<List<CardInfo.Detail>>

    //查询证件详情
    @POST(value = "outside/userInfo/getCredentialsInfoDetail")
    suspend fun getCredentialsDetail(
        @Body id: CardInfo.RequestDetail
    ): BaseInfo<CardInfo.Detail>

    //查询银行卡详情
    @POST(value = "outside/userInfo/getBankDetail")
    suspend fun getBankInfoDetail(
        @Body id: CardInfo.GetDetail
    ): BaseInfo<CardInfo.BankCard>

    //上传图片
    @Multipart
    @POST(value = "outside/userInfo/uploadCertsPhoto")
    suspend fun uploadImage(
        @Part image: MultipartBody.Part
    ): BaseInfo<String>

    //保存证件
    @POST(value = "outside/userInfo/saveCredentialsInfo")
    suspend fun saveCredentialsInfo(
        @Body param: CardInfo.SaveCard
    ): BaseInfo<Any>

    //更新证件
    @POST(value = "outside/userInfo/updateCredentialsInfo")
    suspend fun updateCredentialsInfo(
        @Body param: CardInfo.SaveCard
    ): BaseInfo<Any>

    //保存银行卡
    @POST(value = "outside/userInfo/saveBankInfo")
    suspend fun saveBankInfo(
        @Body param: CardInfo.SaveBankCard
    ): BaseInfo<Any>

    //解绑证件
    @POST(value = "outside/userInfo/unbindCerts")
    suspend fun unbindCerts(
        @Body param: CardInfo.RequestDetail
    ): BaseInfo<Any>

    //解绑银行卡
    @POST(value = "outside/userInfo/unbindBank")
    suspend fun unbindBank(
        @Body param: CardInfo.RequestDetail
    ): BaseInfo<Any>

    companion object {
        // Builds the service as a Retrofit proxy, so callers obtain it here rather than
        // implementing the interface; a non-2xx reply surfaces as an HttpException thrown from the
        // suspend call.
        fun create(): CardService {
            return ApiClient.singleRetrofit().create(CardService::class.java)
        }
    }
}
