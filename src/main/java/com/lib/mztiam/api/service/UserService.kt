/*
 * Declares the Retrofit endpoints for account work: several login forms, session and token
 * exchange, gesture and password recovery, registration, profile edits, real-person, real-name and
 * bank-card verification, appeals, feedback and level upgrades. Each suspend method sends its
 * input as a JSON body, path segments or a Type header and decodes the reply into a BaseInfo
 * wrapper. oneKeyLogin, passwordLogin and smsLogin post to the same appLogin path and differ only
 * in the body type serialized, as do bankCardLevelUp and userLevelUp on the userLevel/up path.
 * refreshToken and loginToken both return LoginToken.Response.
 */
package com.lib.mztiam.api.service

import com.lib.mztiam.api.ApiClient
import com.lib.mztiam.api.bean.AppLogin
import com.lib.mztiam.api.bean.AppRegister
import com.lib.mztiam.api.bean.AppToken
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.FeedbackInfo
import com.lib.mztiam.api.bean.LoginToken
import com.lib.mztiam.api.bean.TestInfo
import com.lib.mztiam.api.bean.UserInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 *  @description：用户服务相关
 */
internal interface UserService {

    //testApi
    @GET(value = "/article/list/1/json")
    suspend fun testApi(): BaseInfo<TestInfo>

    //刷新token
    @POST(value = "outside/oauth2/token")
    suspend fun refreshToken(
        @Body refreshToken: LoginToken.RefreshRequest
    ): BaseInfo<LoginToken.Response>

    //一键登录
    @POST(value = "outside/auth-source/login/appLogin")
    suspend fun oneKeyLogin(
        @Body oneKeyLoginRequest: AppLogin.OneKeyLoginRequest
    ): BaseInfo<AppLogin.Response>

    //其它登录方式
    @POST(value = "outside/tripartiteAuth/authenticate")
    suspend fun otherLogin(
        @Body req: AppLogin.OtherLogin
    ): BaseInfo<AppLogin.Response>

    //登录会话keys
    @POST(value = "outside/auth-source/login/session")
    suspend fun loginSession(@Body req: AppLogin.LoginSession): BaseInfo<AppLogin.SessionResponse>

    //登录token
    @POST(value = "outside/auth-source/login/token")
    suspend fun loginToken(@Body req: LoginToken.Request): BaseInfo<LoginToken.Response>

    //密码登录
    @POST(value = "outside/auth-source/login/appLogin")
    suspend fun passwordLogin(@Body req: AppLogin.LoginRequest): BaseInfo<AppLogin.Response>

    //短信码登录
    @POST(value = "outside/auth-source/login/appLogin")
    suspend fun smsLogin(@Body req: AppLogin.LoginSms): BaseInfo<AppLogin.Response>

    //忘记手势密码
    @POST(value = "outside/tripartiteAuth/forgotGesture")
    suspend fun forgotGesture(@Body req: AppRegister.ForgotReq): BaseInfo<Boolean>

    //检查手势
    @POST(value = "outside/tripartiteAuth/checkGesture")
    suspend fun checkGesture(@Body req: AppRegister.CheckGestureReq): BaseInfo<Boolean>

    //更新手势
    @POST(value = "outside/tripartiteAuth/updateGesture")
    suspend fun updateGesture(@Body req: AppRegister.UpdateGestureReq): BaseInfo<Boolean>

    //检查手机号注册情况
    @GET(value = "outside/user/checkPhone/{mobileCountryCode}/{phone}")
    suspend fun checkPhone(
        @Path("mobileCountryCode") mobileCountryCode: String,
        @Path("phone") phone: String
    ): BaseInfo<Boolean>

    //忘记密码
    @POST(value = "outside/user/forgetPwd")
    suspend fun forgetPwd(@Body req: AppRegister.ForgotReq): BaseInfo<Boolean>

    //注册
    @POST(value = "outside/user/customize/register")
    suspend fun register(@Body req: AppRegister.RegisterReq): BaseInfo<Int>

    //注销用户
    @POST(value = "outside/oauth2/appLogout")
    suspend fun appLogout(@Body req: UserInfo.LogoutReq): BaseInfo<Any>

    //忘记密码二次确认
    @POST(value = "outside/pwdChange/need-second-confirm")
    suspend fun forgetPwdConfirm(@Body req: AppRegister.ForgotConfirmReq): BaseInfo<AppRegister.ForgotConfirmRes>

    //获取用户信息
    @GET(value = "outside/oauth2/getUserInfo")
    suspend fun getUserInfo(): BaseInfo<UserInfo.Response>

    //获取App授权Token
    @POST(value = "outside/oauth2/getAppToken")
    suspend fun getAppToken(@Body req: AppToken.Request): BaseInfo<AppToken.Response>

    //注销用户
    @POST(value = "outside/user/cancel/user/{vId}")
    suspend fun cancelUser(@Path("vId") keywordId: String): BaseInfo<Any>

    //修改邮箱
    @POST(value = "outside/user/save/email")
    suspend fun updateEmail(@Body req: UserInfo.UpdateEmail): BaseInfo<String>

    //修改手机号
    @POST(value = "outside/user/save/phone")
    suspend fun updatePhone(@Body req: UserInfo.UpdatePhone): BaseInfo<String>

    //修改地址
    @POST(value = "outside/user/saveUserCustomizeByUserId")
    suspend fun updateAddress(@Body req: UserInfo.UpdateAddress): BaseInfo<Any>

    //修改身份证
    @POST(value = "outside/user/save/card")
    suspend fun updateCard(@Body req: UserInfo.UpdateCard): BaseInfo<Any>

    //修改姓名
    @POST(value = "outside/user/save/userInfoSecondary")
    suspend fun updateName(@Body req: UserInfo.UpdateName): BaseInfo<String>

    //实人认证
    @POST(value = "outside/realPerson/authenticate")
    suspend fun realPersonAuthenticate(
        @Header("Type") type: String,
        @Body req: UserInfo.AuthPerson
    ): BaseInfo<UserInfo.AuthPersonResult>

    //实名认证
    @POST(value = "auth/api/user/realNameVerification")
    suspend fun realNameVerification(@Body req: UserInfo.AuthName): BaseInfo<UserInfo.AuthNameResult>

    //银行卡四要素认证
    @POST(value = "outside/identity/verification/api/bankCard/four")
    suspend fun bankCardAuthenticate(@Body req: UserInfo.AuthBankCard): BaseInfo<UserInfo.AuthBankCardResult>

    //账号申诉分类
    @GET(value = "outside/account/appeal/api/category/all")
    suspend fun accountAppealCategory(): BaseInfo<List<UserInfo.AppealCategoryResult>>

    //账号申诉
    @POST(value = "outside/userInfo/accountAppeal")
    suspend fun accountAppeal(@Body req: UserInfo.AccountAppealReq): BaseInfo<UserInfo.AccountAppealResult>

    //完成账号申诉
    @POST(value = "outside/userInfo/completeAccountAppeal")
    suspend fun completeAccountAppeal(@Body req: UserInfo.AccountAppealCompleteReq): BaseInfo<Any>

    //是否申诉中
    @POST(value = "outside/userInfo/isAccountAppeal")
    suspend fun isAccountAppeal(@Body req: UserInfo.NameCardReq): BaseInfo<String>

    //申诉表单
    @POST(value = "outside/account/appeal/api/form")
    suspend fun feedbackDetail(@Body req: UserInfo.FeedbackReq): BaseInfo<UserInfo.FeedbackResult>

    //申诉确认
    @POST(value = "outside/account/appeal/api/confirm")
    suspend fun feedbackDone(@Body req: UserInfo.FeedbackReq): BaseInfo<Any>

    //企业中心反馈
    @POST(value = "outside/account/appeal/api/enterpriseFeedback")
    suspend fun enterpriseFeedback(@Body req: FeedbackInfo.EnterpriseReq): BaseInfo<Any>

    //员工中心反馈
    @POST(value = "outside/account/appeal/api/personFeedback")
    suspend fun personFeedback(@Body req: FeedbackInfo.PersonReq): BaseInfo<Any>

    //银行卡账户升级
    @POST(value = "outside/user/save/userLevel/up")
    suspend fun bankCardLevelUp(@Body req: UserInfo.BankCardLevelUp): BaseInfo<Boolean>

    //用户等级升级
    @POST(value = "outside/user/save/userLevel/up")
    suspend fun userLevelUp(@Body req: UserInfo.UserLevelUp): BaseInfo<Boolean>

    //在线活体检测
    @POST(value = "/outside/anonymous/liveness/onlineReaction")
    suspend fun onlineReaction(@Body req: UserInfo.PostEncrypt): BaseInfo<String>

    //实人认证图片处理
    @POST(value = "outside/realPerson/imageSign/authenticate")
    suspend fun imageSignAuthenticate(
        @Header("Type") type: String,
        @Body req: UserInfo.AuthPerson
    ): BaseInfo<UserInfo.AuthPersonResult>

    /**
     * Most paths here are relative and resolve under the base URL's own path, but testApi and
     * onlineReaction start with a slash, so Retrofit resolves them against the host root and drops
     * any path the base URL carries; adding or removing that leading slash changes the URL
     * actually requested. Other paths also carry the auth prefix instead of outside, as
     * realNameVerification does.
     */
    companion object {
        // Each call asks Retrofit for a new proxy object; a Retrofit instance caches the parsed
        // annotations per method, so repeated create() calls against the same instance do not
        // reparse them.
        fun create(): UserService {
            // realPersonAuthenticate and imageSignAuthenticate send their type argument as the
            // Type request header next to the same AuthPerson body. cancelUser fills the vId
            // segment from its keywordId parameter, and checkPhone fills two segments, country
            // code then phone, each URL-encoded. forgetPwd and forgotGesture share ForgotReq, and
            // feedbackDetail and feedbackDone share FeedbackReq, so changing one of those request
            // types changes what both endpoints receive. A non-2xx status makes any of these
            // suspend calls throw HttpException, and a transport failure throws an IOException,
            // instead of returning a BaseInfo.
            return ApiClient.singleRetrofit().create(UserService::class.java)
        }
    }
}
