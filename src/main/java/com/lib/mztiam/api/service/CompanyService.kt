/*
 * Declares the Retrofit endpoints for searching companies, joining or binding to one, approving
 * joins and binds, reading members, and editing or unbinding the user's company link. Requests go
 * out either as JSON bodies or, for the lookups, as path and query values that Retrofit
 * URL-encodes before substituting. Each suspend method returns the reply decoded into a BaseInfo
 * wrapper. getCompanyDetail is a POST with only a path value, so Retrofit sends an empty body; it
 * and getCompanyMember both yield lists of CompanyInfo.Member, one keyed by an Int path id and the
 * other by a comId query string. bindApprove and joinApprove share the LegalApprove body.
 */
package com.lib.mztiam.api.service

import com.lib.mztiam.api.ApiClient
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.CompanyInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 *  @description：企业审批服务
 */
internal interface CompanyService {

    //搜索企业
    @POST(value = "outside/company/api/searchCompany")
    suspend fun searchCompany(
        @Body request: CompanyInfo.GetCompanyInfo
    ): BaseInfo<List<CompanyInfo.Detail>>

    //加入企业
    @POST(value = "outside/company/api/join")
    suspend fun joinCompany(
        @Body request: CompanyInfo.JoinCompany
    ): BaseInfo<Any>

    //获取公司列表详情
    @POST(value = "outside/company/api/comUser/details/{id}")
    suspend fun getCompanyDetail(
        @Path("id") id: Int
    ): BaseInfo<List<CompanyInfo.Member>>

    //获取公司成员
    @GET(value = "outside/company/api/getCompanyMember")
    suspend fun getCompanyMember(
        @Query("comId") comId: String
    ): BaseInfo<List<CompanyInfo.Member>>

    //获取法人信息
    @GET(value = "outside/company/api/getListForLoginUser")
    suspend fun getListForLoginUser(): BaseInfo<CompanyInfo.LoginUserInfo>

    //通知企业
    @GET(value = "outside/company/api/joinZnxPush")
    suspend fun joinZnxPush(@Query("comUserId") comUserId: String): BaseInfo<CompanyInfo.PushRes>

    //绑定审批
    @POST(value = "outside/company/api/comUser/bindApprove")
    suspend fun bindApprove(
        @Body req: CompanyInfo.LegalApprove
    ): BaseInfo<Any>

    //加入公司审批
    @POST(value = "outside/company/api/joinApprove")
    suspend fun joinApprove(
        @Body req: CompanyInfo.LegalApprove
    ): BaseInfo<Any>

    //员工企业搜索
    @POST(value = "outside/company/api/comUser/search")
    suspend fun comUserSearch(
        @Body request: CompanyInfo.ComUserSearch
    ): BaseInfo<List<CompanyInfo.ComUserDetail>>

    //绑定企业
    @POST(value = "outside/company/api/comUser/bind")
    suspend fun comUserBind(
        @Body request: CompanyInfo.ComUserBind
    ): BaseInfo<Any>

    //编辑企业
    @POST(value = "outside/company/api/comUser/edit")
    suspend fun comUserEdit(
        @Body request: CompanyInfo.ComUserEdit
    ): BaseInfo<Any>

    //员工企业信息（display人员）
    @GET(value = "outside/company/api/comUser/info/{id}")
    suspend fun getComUserInfo(
        @Path("id") id: String
    ): BaseInfo<CompanyInfo.LegalDetail>

    //解绑企业
    @POST(value = "outside/company/api/comUser/unbind")
    suspend fun comUserUnbind(
        @Body request: CompanyInfo.ComUserUnbindReq
    ): BaseInfo<String>

    companion object {
        // Returns a Retrofit proxy for these calls; a non-2xx status makes a suspend method throw
        // HttpException and a transport failure throws an IOException, so callers never receive a
        // BaseInfo in those cases.
        fun create(): CompanyService {
            return ApiClient.singleRetrofit().create(CompanyService::class.java)
        }
    }
}
