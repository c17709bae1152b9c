/*
 * Thin wrapper over LogUtil that sends debug, info, error, verbose and warning messages, with or
 * without a Throwable, under the fixed tag TAG_SKF_JNI, so SKF JNI output can be filtered by that
 * tag.
 */
package kl.certdevice.util.log;

import com.norroro.sdk.helper.log.LogUtil;

public class LogSKFJNISDK {
    /**
     * Callers pass only the message; changing this value changes the tag for all ten methods.
     */
    public static final String TAG_SKF_JNI = "【SKF_JNI_TAG】";

    public static void d(String msg) {
            LogUtil.d(TAG_SKF_JNI, msg);
    }

    public static void d(String msg, Throwable tr) {
            LogUtil.d(TAG_SKF_JNI, msg, tr);
    }

    public static void i(String msg) {
        LogUtil.i(TAG_SKF_JNI, msg);
    }

    public static void i(String msg, Throwable tr) {
        LogUtil.i(TAG_SKF_JNI, msg, tr);
    }

    public static void e(String msg) {
        LogUtil.e(TAG_SKF_JNI, msg);
    }

    public static void e(String msg, Throwable tr) {
        LogUtil.e(TAG_SKF_JNI, msg, tr);
    }

    public static void v(String msg) {
            LogUtil.v(TAG_SKF_JNI, msg);
    }

    public static void v(String msg, Throwable tr) {
            LogUtil.v(TAG_SKF_JNI, msg, tr);
    }

    public static void w(String msg) {
            LogUtil.w(TAG_SKF_JNI, msg);
    }

    public static void w(String msg, Throwable tr) {
            LogUtil.w(TAG_SKF_JNI, msg, tr);
    }
}
