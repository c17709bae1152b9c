/*
 * Forwards messages at each level (verbose, debug, info, warn, error) to LogUtil under one fixed
 * SDK tag, with and without a Throwable. This lets all SDK log lines be filtered together by that
 * tag.
 */
package kl.cds.android.sdk.utils;

import com.norroro.sdk.helper.log.LogUtil;

public class LogCdsAndroidSdk {
    /**
     * Passed as the tag on every call, so changing it renames the log source for the whole SDK.
     */
    public static final String TAG_CDS_ANDROID_SDK = "【CDS_ANDROID_SDK】";

    public static void v(String msg) {
        LogUtil.v(TAG_CDS_ANDROID_SDK, msg);
    }

    public static void v(String msg, Throwable e) {
        LogUtil.v(TAG_CDS_ANDROID_SDK, msg, e);
    }

    public static void d(String msg) {
        LogUtil.d(TAG_CDS_ANDROID_SDK, msg);
    }

    public static void d(String msg, Throwable e) {
        LogUtil.d(TAG_CDS_ANDROID_SDK, msg, e);
    }

    public static void i(String msg) {
        LogUtil.i(TAG_CDS_ANDROID_SDK, msg);
    }

    public static void i(String msg, Throwable e) {
        LogUtil.i(TAG_CDS_ANDROID_SDK, msg, e);
    }

    public static void w(String msg) {
        LogUtil.w(TAG_CDS_ANDROID_SDK, msg);
    }

    public static void w(String msg, Throwable e) {
        LogUtil.w(TAG_CDS_ANDROID_SDK, msg, e);
    }

    public static void e(String msg) {
        LogUtil.e(TAG_CDS_ANDROID_SDK, msg);
    }

    public static void e(String msg, Throwable e) {
        LogUtil.e(TAG_CDS_ANDROID_SDK, msg, e);
    }
}
