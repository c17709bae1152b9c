/*
 * Forwards SDK log messages to LogUtil at five levels (d, e, i, v, w), each with a plain and a
 * Throwable overload, always under the single tag TAG_KIAMSSO_SDK.
 */
package com.zentafen.kiamsso_sdk.util;

import com.norroro.sdk.helper.log.LogUtil;

/**
 * description：内部日志管理器
 */
public class LogKiamSSOSdk {
    public static void d(String content) {
        LogUtil.d(TAG_KIAMSSO_SDK, content);
    }

    public static void d(String content, Throwable throwable) {
        LogUtil.d(TAG_KIAMSSO_SDK, content, throwable);
    }

    public static void e(String content) {
        LogUtil.e(TAG_KIAMSSO_SDK, content);
    }

    public static void e(String content, Throwable throwable) {
        LogUtil.e(TAG_KIAMSSO_SDK, content, throwable);
    }

    public static void i(String content) {
        LogUtil.i(TAG_KIAMSSO_SDK, content);
    }

    public static void i(String content, Throwable throwable) {
        LogUtil.i(TAG_KIAMSSO_SDK, content, throwable);
    }

    public static void v(String content) {
        LogUtil.v(TAG_KIAMSSO_SDK, content);
    }

    public static void v(String content, Throwable throwable) {
        LogUtil.v(TAG_KIAMSSO_SDK, content, throwable);
    }

    public static void w(String content) {
        LogUtil.w(TAG_KIAMSSO_SDK, content);
    }

    public static void w(String content, Throwable throwable) {
        LogUtil.w(TAG_KIAMSSO_SDK, content, throwable);
    }

    /**
     * A compile-time constant, so it is inlined into the calls above and its place after the
     * methods has no effect on initialization order.
     */
    public static final String TAG_KIAMSSO_SDK = "【KIAMSSO_SDK_TAG】";
}
