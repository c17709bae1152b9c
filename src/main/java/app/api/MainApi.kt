package app.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import app.model.ResponseData

import com.selrotra.bean.AlipayAuthParams
import com.selrotra.bean.AlipayCertBean
import com.selrotra.bean.AlipayCertResultBean
import com.selrotra.bean.AlipayCertResultParams
import com.selrotra.bean.BindDeviceParams
import com.selrotra.bean.BuriedPointRequest
import com.selrotra.bean.CertLogoutParams
import com.selrotra.bean.CertTypeBean
import com.selrotra.bean.ConfigInfoEntity
import com.selrotra.bean.ConfigInfoVersionEntity
import com.selrotra.bean.ESignPkiBean
import com.selrotra.bean.HistoryRecordEntity
import com.selrotra.bean.HotWordsEntity
import com.selrotra.bean.MenuBean
import com.selrotra.bean.MenuEntity
import com.selrotra.bean.MenuVersionUrlEntity
import com.selrotra.bean.MessageBean
import com.selrotra.bean.ModifyPwdVO
import com.selrotra.bean.ModifyUserInfoVO
import com.selrotra.bean.ModuleConfigBean
import com.selrotra.bean.MoneyBalanceBean
import com.selrotra.bean.NewTabsEntity
import com.selrotra.bean.NewsContentEntity
import com.selrotra.bean.NoticeAndNewsEntity
import com.selrotra.bean.NoticeEntity
import com.selrotra.bean.QrCodeTokenBean
import com.selrotra.bean.RealAuthParams
import com.selrotra.bean.SearchResultBean
import com.selrotra.bean.SearchTopEntity
import com.selrotra.bean.ShowMenuEntity
import com.selrotra.bean.SptjEntity
import com.selrotra.bean.ThousandsOfFacesEntity
import com.selrotra.bean.UserBase
import com.selrotra.bean.UserBean
import com.selrotra.bean.UserInfoBean
import com.selrotra.bean.UserPosition
import com.selrotra.bean.UserRegisterVO
import com.selrotra.bean.VersionUpdateEntity
import com.selrotra.bean.base.BaseEntity
import com.selrotra.bean.base.BaseOpenEntity

import io.reactivex.Observable

import okhttp3.MultipartBody

/**
 * API接口
 */
interface MainApi {
    /**
     * 获取菜单列表
     * @param url 请求地址
     * @return 服务菜单集合
     */
    @GET
    fun getMenu(
        @Url url: String
    ): Observable<MenuEntity>

    /**
     * 获取菜单列表
     * @param url       请求地址
     * @param menuIds   菜单id集合
     * @param sysId     系统id
     * @param moduleId  模块id
     * @return 服务菜单集合
     */
    @FormUrlEncoded
    @POST
    fun queryMenusByIds(
        @Url url: String, @Field("menuIds") menuIds: String,
        @Field("sysId") sysId: String, @Field("moduleId") moduleId: String
    ): Observable<MenuEntity>


    /**
     * 版本升级检测
     * @param url 请求地址
     */
    @GET
    fun getVersionUpdate(
        @Url url: String
    ): Observable<VersionUpdateEntity>

    /**
     * 获取菜单列表
     * @param url 请求地址
     * @return 服务菜单集合
     */
    @GET
    fun getMenuBeans(
        @Url url: String
    ): Observable<List<MenuBean?>>


    /**
     * 查询授权用户信息
     * @param url 请求地址
     * @return 对象数据
     */
    @POST
    fun cancel(
        @Url url: String, @Body param: CertLogoutParams
    ): Observable<UserBean>

    /**
     * 查询证书
     * @param url 请求地址
     */
    @POST
    fun getCertTypes(
        @Url url: String
    ): Observable<MutableList<CertTypeBean>>

    /**
     * 证书注销
     * @param url 请求地址
     * @param param 请求参数
     * @return 数据
     */
    @POST
    fun logout(
        @Url url: String, @Body param: CertLogoutParams
    ): Observable<Any>


    /**
     * 注册账户
     * @param url 请求地址
     * @param param 请求参数
     */
    @POST
    fun register(
        @Url url: String, @Body param: UserRegisterVO
    ): Observable<Any>

    /**
     * 提交表单
     * @param url 请求地址
     * @param param 请求参数
     */
    @POST
    fun submitForm(
        @Url url: String, @Body param: MutableMap<String?, String?>
    ): Observable<Any>

    /**
     * 提交操作
     * @param url 请求地址
     * @return 对象数据
     */
    @POST
    fun invokeAction(
        @Url url: String
    ): Observable<Any>

    /**
     * 提交操作
     * @param url 请求地址
     */
    @POST
    fun submitAction(
        @Url url: String
    ): Observable<Any>

    /**
     * 获取数据
     * @param url 请求地址
     * @return 对象数据
     */
    @GET
    fun fetchData(
        @Url url: String
    ): Observable<ResponseData>

    /**
     * 获取单个对象
     * @param url 请求地址
     * @return 对象数据
     */
    @GET
    fun fetchObject(
        @Url url: String
    ): Observable<Any>

    /**
     * 获取页签列表
     * @param url 请求地址
     */
    @GET
    fun fetchTabs(
        @Url url: String
    ): Observable<NewTabsEntity>

    /**
     * 查询用户
     * @param url 请求地址
     * @return 对象数据
     */
    @FormUrlEncoded
    @POST
    fun getUserBase(
        @Url url: String, @FieldMap params: MutableMap<String?, String?>
    ): Observable<UserBase>

    /**
     * 查询菜单状态列表
     * @param url 请求地址
     * @return 服务菜单状态
     */
    @GET
    fun getShowMenus(
        @Url url: String
    ): Observable<ShowMenuEntity>

    /**
     * 查询证书
     * @param url 请求地址
     */
    @GET
    fun eSignPki(
        @Url url: String, @Query("type") type: Int
    ): Observable<ESignPkiBean>

    /**
     * 获取配置信息
     * @param url 请求地址
     */
    @GET
    @Headers("Cache-Control: menu_version_url")
    fun getModuleConfig(
        @Url url: String
    ): Observable<ModuleConfigBean>

    /**
     * 获取配置信息
     * @param version 版本号
     */
    @GET("ebs/api/hmb/61c86b8bc17341be/{version}")
    @Headers("Cache-Control: menu_version_url")
    fun getConfigInfoByVersion(
        @Path("version") version: String
    ): Observable<ConfigInfoVersionEntity>

    /**
     * 获取配置信息
     * @param url 请求地址
     */
    @GET
    @Headers("Cache-Control: menu_version_url")
    fun getConfigInfo(
        @Url url: String
    ): Observable<ConfigInfoEntity>

    /**
     * 获取配置信息
     * @param url 请求地址
     */
    @GET
    @Headers("Cache-Control: menu_version_url")
    fun getMenuVersionUrl(
        @Url url: String
    ): Observable<MenuVersionUrlEntity>

    /**
     * 上传文件
     * @param url 请求地址
     * @param file 请求参数
     */
    @Multipart
    @POST
    fun uploadFile(
        @Url url: String, @Part file: MultipartBody.Part
    ): Observable<Any>

    /**
     * 查询我的信息
     * @param url 请求地址
     */
    @GET
    fun getUserInfo(
        @Url url: String
    ): Observable<UserInfoBean>

    /**
     * 认证支付宝
     * @param url 请求地址
     * @param reqData 请求参数
     */
    @POST
    fun alipayAuth(
        @Url url: String, @Body reqData: AlipayAuthParams
    ): Observable<AlipayCertBean>

    /**
     * 获取余额
     * @param url 请求地址
     */
    @GET
    fun queryBalance(
        @Url url: String
    ): Observable<MoneyBalanceBean>

    /**
     * 获取公开信息
     * @param url 请求地址
     */
    @GET
    fun getOpenInfo(
        @Url url: String
    ): Observable<BaseOpenEntity>

    /**
     * 热词
     *
     * @param url 请求地址
     * @return 热词
     */
    @GET
    fun getHotWords(
        @Url url: String
    ): Observable<HotWordsEntity>

    /**
     * 公示公告和新闻内容
     *
     * @param url 请求地址
     * @return 公示内容
     */
    @GET
    fun getNoticeAndNews(
        @Url url: String
    ): Observable<NoticeAndNewsEntity>

    /**
     * 公示公告内容
     *
     * @param url 请求地址
     * @return 公示内容
     */
    @GET
    fun getNotice(
        @Url url: String
    ): Observable<NoticeEntity>

    /**
     * 公示公告内容
     *
     * @param url 请求地址
     * @return 公示内容
     */
    @GET
    fun getNotices(
        @Url url: String
    ): Observable<NoticeEntity>


    /**
     * 用户设备绑定
     *
     * @param url 请求地址
     * @param params 请求对象
     */
    @POST
    fun bindDevice(
        @Url url: String, @Body params: BindDeviceParams
    ): Observable<Any>

    /**
     * 实名认证
     *
     * @param url 请求地址
     * @param params 请求对象
     */
    @POST
    fun realAuth(
        @Url url: String, @Body params: RealAuthParams
    ): Observable<UserBean>

    /**
     * 二维码跳转
     *
     * @param url 请求地址
     * @return 二维码返回信息
     */
    @POST
    fun getQrCodeToken(
        @Url url: String
    ): Observable<QrCodeTokenBean>


    /**
     * 获取千人千面信息
     *
     * @param url 请求地址
     */
    @GET
    fun getFaceData(
        @Url url: String
    ): Observable<ThousandsOfFacesEntity>


    /**
     * 关键字检索
     *
     * @param url 请求地址
     * @param name 关键字
     * @param page  第几页
     * @param size 每页条次
     * @param type 类型
     * @return 检索响应体信息
     */
    @POST
    fun searchResults(
        @Url url: String, @Query("name") name: String,
        @Query("page") page: Int, @Query("size") size: Int, @Query("type") type: String,
        @Query("sysId") sysId: String, @Query("moduleId") moduleId: String,
        @Query("devType") devType: String, @Query("tableName") tableName: String?
    ): Observable<MutableList<SearchResultBean>>


    /**
     * 搜索排行
     *
     * @param url 请求地址
     * @param type 类型
     * @return 检索响应体信息
     */
    @GET
    fun getSearchTop(
        @Url url: String, @Query("type") type: Int
    ): Observable<MutableList<SearchTopEntity>>


    /**
     * @param url 请求地址
     * @return 响应体信息
     */
    @GET
    fun getTextResult(
        @Url url: String
    ): Observable<String>

    /**
     * @param url 请求地址
     * @return 响应体信息
     */
    @GET
    fun getStringResult(
        @Url url: String
    ): Observable<String>


    /**
     * 修改密码
     *
     * @param url 请求地址
     * @param params 请求参数
     * @return 响应体信息
     */
    @POST
    fun modifyPassword(
        @Url url: String, @Body params: ModifyPwdVO
    ): Observable<Any>

    /**
     * 修改用户信息
     *
     * @param url 请求地址
     * @param params 请求参数
     * @return 响应体信息
     */
    @POST
    fun updateUserInfo(
        @Url url: String, @Body params: ModifyUserInfoVO
    ): Observable<UserBean>

    /**
     * 提交支付宝认证结果
     *
     * @param url 请求地址
     * @return 响应体信息
     */
    @POST
    fun queryCertResult(
        @Url url: String, @Body params: AlipayCertResultParams
    ): Observable<AlipayCertResultBean>

    /**
     * 获取新闻内容
     *
     * @param url 请求地址
     * @return 分页响应内容
     */
    @GET
    suspend fun getNewsContentR(
        @Url url: String, @Query("current") current: Int, @Query("limit") limit: Int
    ): NewsContentEntity

    /**
     * 获取历史记录
     *
     * @param url 请求地址
     * @return 响应内容
     */
    @GET
    suspend fun getHistoryRecords(
        @Url url: String
    ): HistoryRecordEntity

    /**
     * 获取tabs
     *
     * @param url 请求地址
     * @return 响应体信息
     */
    @GET
    suspend fun getNewTabsR(
        @Url url: String
    ): NewTabsEntity

    /**
     * @param url 请求地址
     * @return 响应体信息
     */
    @GET
    suspend fun getSptjPage(
        @Url url: String,
        @Query("channelCode") channelCode: String,
        @Query("current") current: Int,
        @Query("limit") limit: Int
    ): SptjEntity

    @GET
    fun getNewsDetail(
        @Url url: String
    ): Observable<NewsContentEntity>

    /**
     * 查询消息
     *
     * @param url 请求地址
     * @return 响应体信息
     */
    @FormUrlEncoded
    @POST
    fun getMsgUser(
        @Url url: String, @Field("maxId") maxId: String
    ): Observable<MessageBean>


    /**
     * Form-encoded POST to a caller-supplied url. The parameter queryType is sent under the field
     * name devType, not queryType.
     */
    @FormUrlEncoded
    @POST
    fun queryMenus(
        @Url url: String,
        @Field("sysId") sysId: String,
        @Field("moduleId") moduleId: String,
        @Field("devType") queryType: String
    ): Observable<MenuEntity>

    /**
     * Sends the same three fields as queryMenus, but devType comes before moduleId in the
     * parameter list. Positional callers switching between the two must swap their arguments, or
     * the values land in the wrong fields.
     */
    @FormUrlEncoded
    @POST
    fun queryMenuList(
        @Url url: String,
        @Field("sysId") sysId: String,
        @Field("devType") queryType: String,
        @Field("moduleId") moduleId: String
    ): Observable<MenuEntity>

    /**
     * 上报埋点数据
     *
     * @param url 请求地址
     * @param params 请求对象
     * @return 响应体信息
     */
    @POST
    fun postBuriedPoint(
        @Url url: String, @Body params: BuriedPointRequest
    ): Observable<Any>


    /**
     * 上报定位信息
     *
     * @param url 请求地址
     * @param params 请求对象
     * @return 响应体信息
     */
    @POST
    fun reportPosition(
        @Url url: String, @Body params: UserPosition
    ): Observable<String>

    /**
     * 消息已读
     * @param url 请求地址(含业务类型)
     */
    @POST
    fun msgRead(@Url url: String): Observable<Any>

    /**
     * 发送短信验证码
     * @param url 请求地址
     * @param params 加密的手机号
     */
    @POST
    fun sendSmsCode(@Url url: String, @Body params: MutableMap<String, String>): Observable<Any>

    /**
     * 向当前用户手机发送验证码
     */
    @POST
    fun sendcode(@Url url: String): Observable<Any>

    @GET
    fun getMenuList(@Url url: String): Observable<MutableList<MenuBean>>

    @GET
    fun getOldToken(@Url url: String): Observable<String>

    @GET
    fun getOldUserInfo(@Url url: String): Observable<com.google.gson.JsonObject>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST
    fun login(@Url url: String, @FieldMap params: MutableMap<String, String?>): Observable<UserBase>

    /**
     * 第三方登录
     */
    @POST
    fun postParams(@Url url: String, @Body params: MutableMap<String, String>): Observable<UserBase>

    /**
     * VPN 登录令牌
     */
    @GET
    fun requestVpnInfo(@Url url: String): Observable<String>

    /**
     * 消息列表
     * @param url 请求地址
     * @param maxId 本地最新消息id
     */
    @FormUrlEncoded
    @POST
    fun getMessages(@Url url: String, @Field("maxId") maxId: String): Observable<BaseEntity<MessageBean?>>
}
