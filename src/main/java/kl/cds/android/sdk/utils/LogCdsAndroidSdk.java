package kl.cds.android.sdk.utils;

import com.norroro.sdk.helper.log.LogUtil;

/**
 * Sends every level through LogUtil under one fixed tag, so SDK output can be filtered by that
 * tag.
 */
public class LogCdsAndroidSdk {
    public static final String TAG_CDS_ANDROID_SDK = "【CDS_ANDROID_SDK】";

    public static void v(String str) {
        LogUtil.v(TAG_CDS_ANDROID_SDK, str);
    }

    public static void v(String str, Throwable e) {
        LogUtil.v(TAG_CDS_ANDROID_SDK, str, e);
    }

    public static void d(String str) {
        LogUtil.d(TAG_CDS_ANDROID_SDK, str);
    }

    public static void d(String str, Throwable e) {
        LogUtil.d(TAG_CDS_ANDROID_SDK, str, e);
    }

    public static void i(String str) {
        LogUtil.i(TAG_CDS_ANDROID_SDK, str);
    }

    public static void i(String str, Throwable e) {
        LogUtil.i(TAG_CDS_ANDROID_SDK, str, e);
    }

    public static void w(String str) {
        LogUtil.w(TAG_CDS_ANDROID_SDK, str);
    }

    public static void w(String str, Throwable e) {
        LogUtil.w(TAG_CDS_ANDROID_SDK, str, e);
    }

    public static void e(String str) {
        LogUtil.e(TAG_CDS_ANDROID_SDK, str);
    }

    public static void e(String str, Throwable e) {
        LogUtil.e(TAG_CDS_ANDROID_SDK, str, e);
    }
}
