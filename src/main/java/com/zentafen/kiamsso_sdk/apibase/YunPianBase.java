/*
 * Sends SMS text through a Retrofit proxy (YunPianGA) bound to a fixed HTTPS host and returns the
 * raw response body, or throws SSOApiException. A static OkHttp builder supplies the timeouts and
 * a custom trust manager and hostname verifier. It also adds an interceptor that injects tracing
 * headers and logs timing with a request summary, plus a logging interceptor that masks PINs and
 * passwords. getRetrofit builds one proxy per converter type on first use and caches it, and
 * sendSMSYun uses the Gson one. filterResponseBody executes the call synchronously and turns I/O
 * failures, codes other than 200/201, and missing bodies into exception codes.
 */
package com.zentafen.kiamsso_sdk.apibase;

import android.util.Log;

import com.zentafen.kiamsso_sdk.exception.SSOApiException;
import com.zentafen.kiamsso_sdk.tls.CustomTrustManager;
import com.zentafen.kiamsso_sdk.util.DateUtil;
import com.zentafen.kiamsso_sdk.util.log.LogKiamSSOSdkUtil;
import com.zentafen.kiamsso_sdk.util.log.MosaicUtils;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.util.TimeCostLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 云片网短信发送
 */

public class YunPianBase {
	/**
	 * This one builder is shared by every proxy. Its interceptors, two-minute connect/write/read
	 * timeouts and TLS settings go into each client that getRetrofit builds from it, so any change
	 * here affects all later SMS calls.
	 */
	private static OkHttpClient.Builder okHttpClient = new OkHttpClient
			.Builder()
			.connectTimeout(2, TimeUnit.MINUTES)
			.writeTimeout(2, TimeUnit.MINUTES)
			.readTimeout(2, TimeUnit.MINUTES)
			.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					StringBuilder sb = new StringBuilder();

					Request request = chain.request();
					final Request.Builder requestBuilder = request.newBuilder();

					//注入debugid----------
					if (TimeCostLogger.getInstance().getLogSwitch()) {
						// The request gains debugId and spanId headers from TimeCostLogger only
						// when that logger's switch is on. The "" + prefix turns the ids into
						// strings for addHeader.
						String debugid = "" + TimeCostLogger.getInstance().getSpanId();
						String newDebugid = "" + TimeCostLogger.getInstance().getDebugId();

						if (null != newDebugid) {
							requestBuilder.addHeader("debugId", newDebugid);
						}
						if (null != debugid) {
							requestBuilder.addHeader("spanId", debugid);
						}
						// Rebuilding from requestBuilder puts the added headers onto the request
						// that chain.proceed sends below; the url stays the same.
						request = requestBuilder.url(request.url()).build();
					}

					//请求路径信息 拼接
					HttpUrl httpUrl = request.url();
					String url = httpUrl.url().getPath();
					//去掉路径开头的 /sso
					if (url != null && url.startsWith("/sso/")) {
						// For a path that starts with /sso/, indexOf finds the first o at index 3,
						// so substring(4) drops the prefix: /sso/v1/tickets becomes /v1/tickets.
						// The shortened path is used only to label the timing entries.
						url = url.substring(url.indexOf("o") + 1);
					}

					sb.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
					String saveDate = DateUtil.currentDate();
					sb.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
					sb.append("\n【接口访问时间:" + saveDate + "】");
					sb.append("\n========请求----start======\n");
					sb.append("方法所在类:").append(YunPianBase.class.getName()).append("\n");

					//用来判断是否接口超时的方法
					TimeCostLogger.getInstance().logStart(2, "start_" + url);

					// Passes the request down the rest of the chain, including the logging
					// interceptor added below, and blocks until the response arrives. An
					// IOException thrown here surfaces from call.execute().
					Response response = chain.proceed(request);


					response.headers();
					TimeCostLogger.getInstance().logStart(1, "end_" + url);

					final ResponseBody body = response.body();
					// Appends the body object's string form without reading its stream, so the
					// body stays unread for the converter that consumes it later.
					sb.append(body);

					sb.append("========响应----END========\n");

					LogLiteSdk.d("KiamSSO_SDK_Net:" + sb.toString());
					LogKiamSSOSdkUtil.saveLogToFile(sb.toString());

					return response;
				}
			})
			.addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
				// At BODY level HttpLoggingInterceptor also logs form bodies. When a line contains
				// pin= or password=, the digits after pin= and everything up to the next & after
				// password= are masked through MosaicUtils before logging. In pin=1234&x=1, for
				// example, only the PIN part is masked and &x=1 is left as it is.
				@Override
				public void log(String s) {
					//网络请求路径加密记录到日志文件中
					String src;
					//含PIN码或密码时进行打码
					if (s.contains("pin=") || s.contains("password=")) {
						//替换PIN码为 * 号
						src = MosaicUtils.mosaic(s, "pin=" + "[0-9]*");
						//替换掉可能在后面跟着的password
						src = MosaicUtils.mosaic(src, "password=" + "[^&]*");
					} else
						src = s;
					LogLiteSdk.d(src);
				}
			})
					.setLevel(HttpLoggingInterceptor.Level.BODY))
			.sslSocketFactory(CustomTrustManager.getSSLSocketFactory(), new CustomTrustManager())
			.hostnameVerifier(CustomTrustManager.getHostnameVerifier());

	/**
	 * 静态内部类
	 */
	public static class ApiServiceHolder {
		/**
		 * 唯一实例
		 */
		final static YunPianBase INST = new YunPianBase();

		private ApiServiceHolder() {
		}
	}

	/**
	 * 按转换器缓存GA 避免重复创建
	 */
	private static Map<String, YunPianGA> RetrofitList = new Hashtable<>();
	/**
	 * Every proxy built in getRetrofit resolves its relative endpoint paths against this host.
	 */
	private static final String BASE_URL = "https://sms.yunpian.com";
	YunPianBase() {

	}

	/**
	 * 获取单例
	 */
	public static YunPianBase getInstance() {
		// The JVM initializes the holder class on first access. The instance is therefore created
		// lazily and exactly once, and class initialization makes that thread-safe.
		return ApiServiceHolder.INST;
	}

	/**
	 * 发送短信接口
	 * @throws SSOApiException
	 */
	public ResponseBody sendSMSYun(String apikey, String mobile, String text) throws SSOApiException {
		YunPianGA gsonGA = getGsonRetrofit();
		Call<ResponseBody> call_sendSMSYun = gsonGA.sendSMSYun(apikey, mobile, text);
		return filterResponseBody(call_sendSMSYun);
	}

	/**
	 * Gson方式构建的GA
	 */
	private static YunPianGA getGsonRetrofit() {
		return getRetrofit(GsonConverterFactory.create());
	}

	/**
	 * scalars方式构建的GA
	 */
	private YunPianGA getScalarsRetrofit() {
		return getRetrofit(ScalarsConverterFactory.create());
	}

	private static YunPianGA getRetrofit(Converter.Factory factory) {
		String factoryName = factory.getClass().getName();
		// The cache key is the factory's class name, so every Gson factory maps to one proxy and
		// the factory passed in on a cache hit goes unused. Hashtable synchronizes each individual
		// get and put.
		if(RetrofitList.containsKey(factoryName)){
			return RetrofitList.get(factoryName);
		}else{
			// On a cache miss, build() creates a new OkHttpClient from the shared builder's
			// current settings.
			final Retrofit.Builder builder = new Retrofit.Builder()
					.baseUrl(BASE_URL)
					.client(okHttpClient.build())
					.addConverterFactory(factory);
			final Retrofit retrofit = builder
					.build();
			YunPianGA create = retrofit.create(YunPianGA.class);
			RetrofitList.put(factoryName,create);
			return create;
		}
	}


	/**
	 * 判断请求是否正确
	 */
	private boolean isResuestOk(int code) {
		//200  201
		return (code == HttpURLConnection.HTTP_OK) || (code == HttpURLConnection.HTTP_CREATED);
	}

	/**
	 * 过滤出有效的返回正确数据
	 *
	 * @throws SSOApiException
	 */
	private ResponseBody filterResponseBody(Call<ResponseBody> call) throws SSOApiException {
		Log.e("pmhasPinServer", "start 接口名：ApiServiceBase-verifyHasPinCode-filterResponseBody call.hashCode():"+call.hashCode());
		retrofit2.Response<ResponseBody> response = null;
		try {
			// Runs the request synchronously and blocks the calling thread. On Android this must
			// not be the main thread.
			response = call.execute();
		} catch (IOException e) {
			Log.e("pmhasPinServer", "start 接口名：ApiServiceBase-verifyHasPinCode-filterResponseBody  IOException");
			//Socket 异常返回 -11
			if (e instanceof SocketException) {
				// Socket-level failures get code -11, which lets callers tell them apart from
				// other I/O errors, which get -1.
				throw new SSOApiException("-11", e);
			}
			throw new SSOApiException("-1", e);
		} catch (Exception e) {
			// Any other exception is only logged. The response stays null, and the check below
			// turns that into a -1 network error.
			Log.e("pmhasPinServer", "start 接口名：ApiServiceBase-verifyHasPinCode-filterResponseBody  Exception  :" + e.getMessage() + "," + e.getCause());
		}

		if (null == response) {
			Log.e("pmhasPinServer", "start 接口名：ApiServiceBase-verifyHasPinCode-filterResponseBody  null == response");
			throw new SSOApiException("-1", "网络连接错误");
		}


		Log.e("pmhasPinServer", "start 接口名：ApiServiceBase-verifyHasPinCode-filterResponseBody " + response.code());

		// Only 200 and 201 count as success. Any other code, such as 400, is thrown with that code
		// as the exception code. The message is the error body text, or 未知网络错误 when there is no
		// error body.
		if (!isResuestOk(response.code())) {
			ResponseBody responseBody = response.errorBody();
			String error_msg = "未知网络错误";
			if (null != responseBody) {
				try {
					error_msg = responseBody.string();
					if (null == error_msg) {
						error_msg = "未知网络错误";
					}
				} catch (IOException e) {
					// If the error body cannot be read, the failure is reported as -1 instead of
					// the HTTP status code.
					throw new SSOApiException("-1", e);
				}
			}
			throw new SSOApiException(String.valueOf(response.code()), error_msg);
		}

		ResponseBody responseBody = response.body();
		if (null == responseBody) {
			// A successful status with no body still fails; this exception carries only a message,
			// with no code.
			throw new SSOApiException("空的body, response.body()");
		}
		// The returned body is an open stream, so the caller has to read it or close it.
		return responseBody;
	}

}
