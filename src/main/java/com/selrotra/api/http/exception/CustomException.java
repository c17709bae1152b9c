/*
 * Turns a Throwable from a request or from parsing into an ApiException with a numeric code and a
 * message. It checks the exception type first. For HTTP errors it reads the JSON error body to
 * take the server's own code and message. The code constants are shared with HandingException,
 * which uses them to choose the UI reaction.
 */
package com.selrotra.api.http.exception;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.util.StringHelper;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import api.call.ApiException;

/**
 * 异常处理类
 */

public class CustomException {

    /**
     * The local codes 1000 to 1005 sit apart from the HTTP status 401 and the server codes 50002
     * and 50004.
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 异地登录
     */
    public static final int REMOTE_LOGIN = 1002;
    /**
     * 网络异常
     */
    public static final int NETWORK_ERROR = 1003;
    /**
     * HTTP异常
     */
    public static final int HTTP_ERROR = 1004;
    /**
     * 连接超时异常
     */
    public static final int CONNECT_ERROR = 1005;
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;

    /**
     * token失效
     */
    public static final int TOKEN_EXPIRED = 401;

    // 绑定错误码
    public static final int BIND_PHONE = 50002;
    //未绑定设备登录
    public static final int DEVICE_LOGIN = 50004;

    private static final String TAG = "CustomException";

    public static ApiException handleException(Throwable e) {
        Log.e(TAG, e.toString());
        ApiException ex;
        // Checks run top to bottom. A refused connection maps to NETWORK_ERROR, while DNS failures
        // and timeouts map to CONNECT_ERROR.
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return new ApiException(CONNECT_ERROR, e.getMessage());
        } else if (e instanceof HttpException) {
            // The raw Retrofit response carries the server's error body, which may be null.
            ResponseBody responseBody =
                    ((HttpException) e).response().errorBody();
            if (responseBody != null) {
                try {
                    // string() reads the whole body, which can be done only once.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // getInt throws if "code" is missing; the catch below then falls back to
                    // HTTP_ERROR. For code 1002 the text comes from "data", not "message".
                    if (jsonObject.getInt("code") == REMOTE_LOGIN) {
                        ex = new ApiException(jsonObject.getInt("code"), jsonObject.getString("data"));
                    } else if (jsonObject.has("message") && StringHelper.isNotEmpty(jsonObject.getString("message"))) {
                        ex = new ApiException(jsonObject.getInt("code"), jsonObject.getString("message"));
                    } else if (jsonObject.has("msg") && StringHelper.isNotEmpty(jsonObject.getString("msg"))) {
                        ex = new ApiException(jsonObject.getInt("code"), jsonObject.getString("msg"));
                    } else {
                        // Without a usable text field, the server's code is dropped and HTTP_ERROR
                        // is used.
                        ex = new ApiException(HTTP_ERROR, e.getMessage());
                    }
                } catch (IOException | JSONException e1) {
                    e1.printStackTrace();
                    ex = new ApiException(HTTP_ERROR, e.getMessage());
                }
            } else {
                ex = new ApiException(HTTP_ERROR, e.getMessage());
            }
            return ex;
        } else {
            // Every other type maps to UNKNOWN with the exception's own message.
            return new ApiException(UNKNOWN, e.getMessage());
        }

    }


}
