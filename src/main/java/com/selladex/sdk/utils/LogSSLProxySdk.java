/*
 * Forwards each call to LogUtil under one fixed tag, at five levels, each with and without a
 * Throwable.
 */
package com.selladex.sdk.utils;

import com.norroro.sdk.helper.log.LogUtil;

public class LogSSLProxySdk {
    /**
     * One shared tag, so every line logged through this class can be filtered together.
     */
    public static final String TAG_SSLProxy_SDK = "【SSLProxy_SDK_TAG】";

    public static void d(String msg) {
        LogUtil.d(TAG_SSLProxy_SDK, msg);
    }

    public static void d(String msg, Throwable throwable) {
        LogUtil.d(TAG_SSLProxy_SDK, msg, throwable);
    }

    public static void e(String msg) {
        LogUtil.e(TAG_SSLProxy_SDK, msg);
    }

    public static void e(String msg, Throwable throwable) {
        LogUtil.e(TAG_SSLProxy_SDK, msg, throwable);
    }

    public static void i(String msg) {
        LogUtil.i(TAG_SSLProxy_SDK, msg);
    }

    public static void i(String msg, Throwable throwable) {
        LogUtil.i(TAG_SSLProxy_SDK, msg, throwable);
    }

    public static void v(String msg) {
        LogUtil.v(TAG_SSLProxy_SDK, msg);
    }

    public static void v(String msg, Throwable throwable) {
        LogUtil.v(TAG_SSLProxy_SDK, msg, throwable);
    }

    public static void w(String msg) {
        LogUtil.w(TAG_SSLProxy_SDK, msg);
    }

    public static void w(String msg, Throwable throwable) {
        LogUtil.w(TAG_SSLProxy_SDK, msg, throwable);
    }
}
