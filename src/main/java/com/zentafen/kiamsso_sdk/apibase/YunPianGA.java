/*
 * Declares the Retrofit contract for a single sign-on server, with one abstract method for each
 * HTTP endpoint; annotations give the verb, the path, the headers and whether the body is a form
 * or a raw String. Every method returns an unsent Call of the raw ResponseBody, so the caller
 * parses the reply. getST puts a ticket-granting ticket id into its path, verifyST checks a
 * service ticket, and the three DELETE methods revoke tickets. The constants hold header names and
 * full header lines shared by the annotations.
 */
package com.zentafen.kiamsso_sdk.apibase;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method only builds a Call; nothing is sent until the caller runs execute() or enqueue(),
 * and a Call runs once, so clone() gives a fresh one.
 */
public interface YunPianGA {

    String APP_ID = "APP-ID";
    String APP_KEY = "APP-KEY";

    /**
     * Every method still returns the raw ResponseBody, so asking for JSON does not parse anything.
     */
    String GH_ACCEPT_JSON = "Accept: application/json";
    /**
     * Retrofit splits each header line at the first colon and trims the value, so the missing
     * space after the colon here makes no difference.
     */
    String GH_CONTENT_TYPE_URLENCODED = "Content-Type:application/x-www-form-urlencoded;charset=UTF-8";
    String GH_CONTENT_TYPE_JSON ="Content-Type: application/json;charset=UTF-8";

    /**
     * 二维码登录
     * @param appId 应用 ID
     * @param appKey 应用 Key
     * @param sessionId 二维码会话 ID
     * @param body JSON 请求体
     */
    @Headers({
            // How the String body becomes bytes depends on the converter factory registered on the
            // Retrofit instance; the trailing comma in this array is legal Java.
            GH_CONTENT_TYPE_JSON,
            "Accept: */*",
    })
    @POST("/sso/v2/qrcode/login/{sessionid}")
    Call<ResponseBody> QrCodeLogin(@Header(APP_ID) String appId, @Header(APP_KEY) String appKey,
                                   @Path("sessionid") String sessionId, @Body String body);

    /**
     * 请求访问凭证
     * 接口说明：form表单提交，提交用户凭证。如果用户凭证与用户系统相符，返回访问凭证。
     *
     * @param type password/oath
     * @param cert 用户名和密码，以":"号分割后经过 Base64 编码
     */
    @POST("/sso/v1/tickets")
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @Deprecated
    Call<ResponseBody> getTGT(@Field("type") String type, @Field("cert") String cert);

    /**
     * 请求访问凭证，凭证以表单字段提交
     *
     * @param map 表单字段
     */
    @FormUrlEncoded
    @POST("/sso/v1/tickets")
    @Headers("Accept: application/json")
    Call<ResponseBody> getTGT(@FieldMap Map<String, String> map);

    /**
     * 发送注册码
     * 接口说明：发送注册码，用来注册用户
     * @param mobile 手机号
     */
    @GET("/sso/v1/user/validateCode/{mobile}")
    @Headers({
            // Retrofit throws when the request is created if mobile is null, because path values
            // cannot be null; the value is URL-encoded into the path.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> getMobileVerifyCode(@Path("mobile") String mobile);


    /**
     * 注册码校验
     * 接口说明：校验注册码，用来验证注册码正确性
     * @param mobile 手机号
     * @param code 手机验证码
     * @param action 动作
     */
    @Headers({
            // Shares its path with the GET above, so the verb alone picks the endpoint; a null
            // code or action is left out of the form, not sent empty.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    @POST("/sso/v1/user/validateCode/{mobile}")
    @FormUrlEncoded
    Call<ResponseBody> getValidateMobileVerifyCode(@Path("mobile") String mobile, @Field("code") String code, @Field("action")  String action);

    /**
     * 用户激活/注册
     * 接口说明：注册码校验成功之后，传递手机号和密码数据
     * @param mobile 手机号
     * @param password 密码
     */
    @POST("/sso/v1/user/active")
    @FormUrlEncoded
    @Headers({
            // This Content-Type repeats what @FormUrlEncoded already sets and adds only the UTF-8
            // charset.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> userActive(@Field("mobile")String mobile,@Field("password")String password);

    /**
     * 登录绑定设备获取会话id
     * @param type          登录方式
     * @param username      登录手机号
     * @param password      登录密码
     */
    @POST("/sso/v1/tickets/mfa")
    @FormUrlEncoded
    @Headers({
            // Username and password travel as separate plain form fields, unlike the single cert
            // field that getTGT sends.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> getTGT_mfa(@Field("type") String type,@Field("username") String username,@Field("password") String password);

    /**
     * 登录绑定设备获取访问凭证
     * 接口说明：校验会话id相关信息后，返回访问凭证。
     */
    @POST("/sso/v1/tickets/mfa/{sessionId}")
    @FormUrlEncoded
    @Headers({
            // Only Accept is set, so the form content type comes from @FormUrlEncoded without an
            // explicit charset.
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> getTGT2_mfa(@Path("sessionId") String sessionId, @Field("type") String type, @Field("cert") String cert);


    /**
     * 根据sessionId校验获取用户信息
     * @param sessionId session的id
     */
    @GET("/sso/v1/tickets/mfa/{sessionId}")
    @Headers({
            // Same path as getTGT2_mfa; GET reads the session, while POST sends type and cert with
            // it.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> validateSessionId(@Path("sessionId") String sessionId);


    /**
     * 请求访问令牌
     * @param tgtId             访问凭证
     * @param service           应用服务器域名
     */
    @FormUrlEncoded
    @POST("/sso/v1/tickets/{tgt}")
    @Headers("Accept: application/json")
    Call<ResponseBody> getST(@Path("tgt") String tgtId, @Field("service") String service);

    /**
     * 使用访问令牌
     * @param format 返回格式
     * @param service 应用服务器域名
     * @param ticket 访问令牌
     */
    @GET("/sso/p3/serviceValidate")
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    Call<ResponseBody> verifyST(@Query("format") String format,
                                @Query("service") String service,
                                @Query("ticket") String ticket);

    /**
     * 注销访问凭证
     * @param tgtId    访问凭证
     */
    @DELETE("/sso/v1/tickets/{tgtId}")
    @Headers({
            // The id is URL-encoded, so reserved characters such as a slash stay inside one path
            // segment.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> loginOut(@Path("tgtId") String tgtId);

    /**
     * 注销访问凭证下的全部票据
     * @param TGT 访问凭证
     */
    @DELETE("/sso/v1/allTickets/{TGT}")
    @Headers({
            // Differs from loginOut only in the path prefix, allTickets instead of tickets.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> loginOutAll(@Path("TGT") String TGT);

    /**
     * 注销访问令牌
     * @param ST 访问令牌
     */
    @DELETE("/sso/v1/tickets/st/{ST}")
    @Headers({
            // Takes a service ticket rather than a ticket-granting ticket; the id follows the
            // extra st segment.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> loginOutST(@Path("ST") String ST);


    /**
     * 人脸设定
     * @param mobile 手机号
     * @param feature 人脸特征值
     */
    @POST("/sso/v1/user/face")
    @FormUrlEncoded
    @Headers({
            // The Java parameter feature goes out under the form field name face, as it does in
            // validateFaceDetection.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> setFaceDetection(@Field("mobile") String mobile,@Field("face") String feature);

    /**
     * 人脸校验
     * @param mobile 手机号
     * @param feature 传入的人脸特征值
     */
    @POST("/sso/pin/face")
    @FormUrlEncoded
    @Headers({
            // Posts under the /sso/pin path rather than /sso/v1/user, with the same mobile and
            // face fields as setFaceDetection.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> validateFaceDetection(@Field("mobile") String mobile,@Field("face") String feature);

    /**
     * 清空用户人脸数据
     * @param username 用户名
     */
    @DELETE("/sso/v1/user/face/{username}")
    @Headers({
            // The six signing headers go out as given, and Retrofit drops any that are null; the
            // header name appKey differs from the APP-KEY name that QrCodeLogin uses.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> clearFace(@Path("username") String username, @Header("once") String once, @Header("ts") String ts, @Header("appKey") String appKey
            , @Header("signMethod") String signMethod, @Header("signData") String signData, @Header("tgt") String tgt);

    /**
     * 重置密码
     * 接口说明：输入新密码更新到数据库
     * @param username 用户名
     * @param newPassword 新密码
     * @param validateCode 验证码
     */
    @POST("/sso/pm/reset")
    @FormUrlEncoded
    @Headers({
            // Retrofit writes the form fields in parameter order (username, newPassword,
            // validateCode) and omits any that is null.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> resetPassword(@Field("username") String username,@Field("newPassword") String newPassword,@Field("validateCode") String validateCode);

    /**
     * 修改密码
     * 接口说明：已知旧密码，输入新密码并更新到数据库
     * @param username 用户名
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    @POST("/sso/pm/change")
    @FormUrlEncoded
    @Headers({
            // Same form shape as resetPassword, with oldPassword in place of validateCode.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> changePassword(@Field("username") String username, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * 查询全部登录状态记录
     */
    @GET("/sso/work/status")
    @Headers({
            // Takes no parameters; GET on this path lists every record, while the POST below
            // filters by code.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> queryAllStatusRecord();

    /**
     * 获取用户的登录方式
     */
    @GET("/sso/v1/user/authType/{username}")
    @Headers({
            // The username is URL-encoded into the path; the caller must supply the same six
            // signing headers as clearFace.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> queryAuthType(@Path("username") String userName, @Header("once") String once,@Header("ts") String ts,@Header("appKey") String appKey
            ,@Header("signMethod") String signMethod,@Header("signData") String signData,@Header("tgt") String tgt);

    /**
     * 根据code查符合条件的登录记录
     * @param code
     */
    @POST("/sso/work/status")
    @FormUrlEncoded
    @Headers({
            // The int is sent as its decimal text, so code 3 becomes the form pair code=3; being
            // primitive it is never null and is always sent.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> queryStatusRecordByCode(@Field("code") int code);

    /**
     * 查询用户是否已设置PIN码
     * @param userName 用户名
     */
    @GET("/sso/pin/{username}")
    @Headers({
            // GET on the username path checks for a PIN; the two POST methods below set or check
            // one.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> verifyHasPinCode(@Path("username") String userName);

    /**
     * 设置用户pin码
     * @param userName 用户名
     * @param pin PIN码
     */
    @POST("/sso/pin")
    @FormUrlEncoded
    @Headers({
            // Both values go in the form body, so the PIN does not appear in the URL.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> setPinCode(@Field("username") String userName, @Field("pin") String pin);

    /**
     * 校验用户pin码
     * @param userName 用户名
     * @param pin PIN码
     */
    @POST("/sso/pin/validate")
    @FormUrlEncoded
    @Headers({
            // Same fields as setPinCode but a different path, so only the reply tells whether the
            // PIN matched.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> validatePinCode(@Field("username") String userName, @Field("pin") String pin);

    /**
     * 发送短信-云片
     */
    @POST("/v2/sms/single_send.json")
    @FormUrlEncoded
    @Headers({
            // The leading slash resolves this path against the host of the Retrofit base URL, the
            // same as every other method here; the text is form-encoded, so it may hold any
            // characters.
            GH_CONTENT_TYPE_URLENCODED,
            GH_ACCEPT_JSON,
    })
    Call<ResponseBody> sendSMSYun(@Field("apikey")String apikeyVale,@Field("mobile")String phoneVale,@Field("text")String smsVale);
}
