/*
 * Declares, as a Retrofit interface, the HTTP calls to the SSO server: getting a TGT from
 * credentials or through MFA steps, exchanging it for a service ticket, validating and revoking
 * tickets, QR-code login, and account operations for activation, SMS codes, passwords, PIN, face
 * data and status records. Every method returns a Call<ResponseBody>. Nothing is sent until the
 * caller executes or enqueues the call, and the caller parses the raw body. Header strings are
 * shared constants. Many endpoints have an overload that sends the same form with one more boolean
 * isEncrypt field. QrCodeVerify and querySysInfo also carry the project's @Sign annotation.
 */
package com.zentafen.kiamsso_sdk.apibase;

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

import com.zentafen.kiamsso_sdk.controller.apiAuth.Sign;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface SSOGA {

    /**
     * Content-Type 头信息 json字符串
     */
    String GH_CONTENT_TYPE_JSON = "Content-Type: application/json;charset=UTF-8";
    /**
     * Content-Type 头信息 x-www-form-urlencoded
     */
    String GH_CONTENT_TYPE_URLENCODED = "Content-Type:application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * 请求 头信息 accept application/json
     */
    String GH_ACCEPT_JSON = "Accept: application/json";

	String APP_ID          = "APP-ID";
	String APP_KEY         = "APP-KEY";

    /**
     * 扫码登录接口
     */
    @Headers({GH_CONTENT_TYPE_JSON, "Accept: */*"})
    @POST("/sso/v2/qrcode/login/{sessionid}")
    Call<ResponseBody> QrCodeLogin(@Header(APP_ID) String appId, @Header(APP_KEY) String appKey,
                                   @Path("sessionid") String sessionId, @Body String body);

    /**
     * 扫码验证接口，路径由调用方给出
     */
    @GET("{holder}")
    @Headers({GH_CONTENT_TYPE_JSON, "Accept: */*"})
    @Sign("appid,appkey,tgt,path")
    Call<ResponseBody> QrCodeVerify(@Header(APP_ID) String appId, @Header(APP_KEY) String appKey,
                                    @Header("TGT") String tgt, @Path(value = "holder", encoded = true) String path);

    /*
     * 单点登录接口：/sso/v1/tickets
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("/sso/v1/tickets")
    @Deprecated
    Call<ResponseBody>  getTGT(@Field("type") String AUTHTYPE, @Field("cert") String authValue);
    
    /**
     * Posts to the same endpoint as the deprecated two-field getTGT, but here the caller chooses
     * the form fields. Each map entry becomes one url-encoded field, so {username=a, password=b}
     * is sent as username=a&password=b, in the map's iteration order. A null map, key or value
     * makes Retrofit throw IllegalArgumentException when the request is built, before anything is
     * sent.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("/sso/v1/tickets")
    Call<ResponseBody>  getTGT(@FieldMap Map<String, String> username_password);

    /*
     * 单点登录接口：/sso/v1/tickets/mfa
     */
    @FormUrlEncoded
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
    @POST("/sso/v1/tickets/mfa")
    Call<ResponseBody> getTGT_mfa(@Field("type") String AUTHTYPE, @Field("username") String username, @Field("password") String password);

    /**
     * 单点登录接口：/sso/v1/tickets/mfa
     * @param isEncrypt 是否加密
     */
    @FormUrlEncoded
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
    @POST("/sso/v1/tickets/mfa")
    Call<ResponseBody> getTGT_mfa(@Field("type") String AUTHTYPE, @Field("username") String username, @Field("password") String password,
                                  @Field("isEncrypt") boolean isEncrypt);

    /**
     * 以 sessionId 继续多因素认证
     *
     * @param sessionId 多因素认证的 sessionId
     * @param authType  认证类型
     * @param cert      认证信息
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("/sso/v1/tickets/mfa/{sessionId}")
    Call<ResponseBody> getTGT2_mfa(@Path("sessionId") String sessionId,
                                   @Field("type") String authType,
                                   @Field("cert") String cert);


	@GET("/sso/extend/sysinfo")
    @Headers({GH_CONTENT_TYPE_JSON, "Accept: */*"})
    @Sign("test")
	Call<ResponseBody> querySysInfo();

    /*
    * 单点登录验证接口：/sso/v1/tickets/{tgt}
    */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("/sso/v1/tickets/{tgt}")
    Call<ResponseBody> getST(@Path("tgt") String TGT, @Field("service") String serviceUrl);


    /* 
     * 退出登录接口:/sso/v1/tickets/{tgtId}
     */
    @DELETE("/sso/v1/tickets/{tgtId}")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
    Call<ResponseBody> loginOut(@Path("tgtId") String tgtId);

    /* 
     * 根据ST注销登录信息接口:/sso/v1/tickets/st/{ST}
     */
    @DELETE("/sso/v1/tickets/st/{ST}")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
    Call<ResponseBody> loginOutST(@Path("ST") String st);

    /*
    * 根据ST验证接口：/sso/p3/serviceValidate?format=json&service=xxx&ticket={ST}
    * xml、json.
    */
    @GET("/sso/p3/serviceValidate")
    @Headers({GH_CONTENT_TYPE_URLENCODED})
    Call<ResponseBody> verifyST(@Query("format") String format, @Query("service") String paraService, @Query("ticket") String paraTicket);


    /* 
     * 通过TGT注销所有登录ST信息接口:/sso/v1/allTickets/{TGT}
     */
    @DELETE("/sso/v1/allTickets/{TGT}")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
    Call<ResponseBody> loginOutAll(@Path("TGT") String tgt);


    /*
    * 验证 sessionId 是否有效接口：/sso/v1/tickets/mfa/{sessionId}
    */
    @GET("/sso/v1/tickets/mfa/{sessionId}")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
    Call<ResponseBody> validateSessionId(@Path("sessionId") String sessionId);


	/**
	 * 是否该用户已激活接口
	 */
	@GET("/sso/v1/user/active/{username}")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
 	Call<ResponseBody> isUserActived(@Path("username") String userName);

	/**
	 * 用户激活接口
	 */
	@FormUrlEncoded
    @POST("/sso/v1/user/active")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> userActive(@Field("mobile") String mobile, @Field("password") String password);
	/**
	 * 用户激活接口
	 */
	@FormUrlEncoded
    @POST("/sso/v1/user/active")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> userActive(@Field("mobile") String mobile, @Field("password") String password,
								  @Field("isEncrypt") boolean isEncrypt);


	/**
	 * 获取短信验证码接口
	 */
    @POST("/sso/v1/user/mobileCode/get")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> getMobileCode(@Query("mobile") String mobile,
	                                 @Query("action") String action);

	/**
	 * 验证短信验证码接口
	 */
	@FormUrlEncoded
    @POST("/sso/v1/user/validateCode/{mobile}")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> getValidateMobileVerifyCode(@Path("mobile") String mobile, @Field("code") String code,
	                                               @Field("action") String action);
	/**
	 * 短信验证码接口
	 * @param mobile	手机号
	 */
	@GET("/sso/v1/user/validateCode/{mobile}")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> getMobileVerifyCode(@Path("mobile") String mobile);

	/**
	 * 重置密码接口
	 */
	@FormUrlEncoded
    @POST("/sso/pm/reset")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> resetPassword(@Field("username") String username,
	                                 @Field("newPassword") String newPassword,
									 @Field("validateCode") String validateCode);

	/**
	 * 重置密码接口
	 * @param newPassword 重置新密码
	 * @param validateCode 短信验证码
	 * @param isEncrypt 是否加密
	 */
	@FormUrlEncoded
    @POST("/sso/pm/reset")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> resetPassword(@Field("username") String username, @Field("newPassword") String newPassword,
									 @Field("validateCode") String validateCode,
									 @Field("isEncrypt") boolean isEncrypt);


	/**
	 * 重设或修改密码接口
	 */
	@FormUrlEncoded
    @POST("/sso/pm/change")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> changePassword(@Field("username") String username,
	                                  @Field("oldPassword") String oldPassword,
	                                  @Field("newPassword") String newPassword);

	/**
	 * 重设或修改密码接口
	 *
	 * @param oldPassword 原密码
	 * @param newPassword 新密码
	 * @param isEncrypt   是否加密
	 */
	@FormUrlEncoded
	@POST("/sso/pm/change")
	@Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> changePassword(@Field("username") String username,
	                                  @Field("oldPassword") String oldPassword,
	                                  @Field("newPassword") String newPassword,
	                                  @Field("isEncrypt") boolean isEncrypt);

	/**
	 * 用户认证类型获取接口
	 */
	@GET("/sso/v1/user/authType/{username}")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> queryAuthType(@Path("username") String username, @Header("tgt") String tgt);

	/**
	 * 设置PIN码接口
	 */
	@FormUrlEncoded
    @POST("/sso/pin")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> setPinCode(@Field("username") String username, @Field("pin") String pin);

	/**
	 * 设置PIN码接口
	 * @param isEncrypt true 加密 ,false 不加密
	 */
	@FormUrlEncoded
	@Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	@POST("/sso/pin")
	Call<ResponseBody> setPinCode(@Field("username") String username,
	                              @Field("pin") String pin,
	                              @Field("isEncrypt") boolean isEncrypt);

	/**
	 * 验证PIN码接口
	 */
	@FormUrlEncoded
    @POST("/sso/pin/validate")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> validatePinCode(@Field("username") String username, @Field("pin") String pin);

	/**
	 * 验证PIN码接口
	 * @param isEncrypt true 加密 ,false 不加密
	 */
	@FormUrlEncoded
	@Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	@POST("/sso/pin/validate")
	Call<ResponseBody> validatePinCode(@Field("username") String username,
	                                   @Field("pin") String pin,
	                                   @Field("isEncrypt") boolean isEncrypt);

	/**
	 * 判断该用户是否设置PIN码接口
	 */
	@GET("/sso/pin/{username}")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> verifyHasPinCode(@Path("username") String username);


	/**
	 * 设置人脸识别接口
	 */
	@FormUrlEncoded
    @POST("/sso/v1/user/face")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> setFaceDetection(@Field("mobile") String mobile, @Field("face") String face);

	/**
	 * 人脸验证接口
	 */
	@FormUrlEncoded
    @POST("/sso/pin/face")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> validateFaceDetection(@Field("mobile") String mobile, @Field("face") String face);
	/**
	 * 人脸验证接口
	 */
	@FormUrlEncoded
	@POST("/sso/pin/face")
	@Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> validateFaceDetection(@Field("mobile") String mobile,
	                                         @Field("face") String face,
	                                         @Field("isEncrypt") boolean isEncrypt);

	/**
	 * 人脸识别用用户查询
	 * @param face			人脸数据
	 * @param TicketGrantingTicket
	 */
	@FormUrlEncoded
	@POST("/sso/v1/user/face/search")
	@Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> queryUserByFace(@Field("face") String face, @Header("tgt") String TicketGrantingTicket);

	/**
	 * 清除人脸接口
	 */
	@DELETE("/sso/v1/user/face/{username}")
	@Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> clearFace(@Path("username") String username, @Header("tgt") String tgt);


	/**
	 * Shares its path with queryAllStatusRecord; the HTTP method selects the operation, and here
	 * it is a POST with one form field. Retrofit turns the int into text, so code 3 is sent in the
	 * body as code=3.
	 */
	@FormUrlEncoded
    @POST("/sso/work/status")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> queryStatusRecordByCode(@Field("code") int code);

	@GET("/sso/work/status")
    @Headers({GH_CONTENT_TYPE_URLENCODED, GH_ACCEPT_JSON})
	Call<ResponseBody> queryAllStatusRecord();

}
