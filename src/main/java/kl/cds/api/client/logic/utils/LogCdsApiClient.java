package kl.cds.api.client.logic.utils;

import com.norroro.sdk.helper.log.LogUtil;

/*
 * 内容简介：CDS Api Client 模块专用的日志工具类
 */
public class LogCdsApiClient {

    /**
     * Every line logged through this class carries this prefix, so the module's output can be
     * filtered by it.
     */
    public static final String TAG_CDS_API_CLIENT = "【CDS_API_CLIENT】";

    /**
     * 不支持实例化
     */
    private LogCdsApiClient() {
        // Throwing here means that even a reflective call cannot create an instance.
        throw new UnsupportedOperationException("不支持此操作");
    }

    /**
     * 打印debug日志的方法
     *
     * @param msg 日志信息
     */
    public static void d(final String msg) {
        // Each overload passes its message and throwable to LogUtil with the fixed module tag.
        LogUtil.d(TAG_CDS_API_CLIENT, msg);
    }

    /**
     * 打印debug日志的方法
     *
     * @param msg 日志信息
     * @param throwable 异常信息
     */
    public static void d(final String msg, final Throwable throwable) {
        LogUtil.d(TAG_CDS_API_CLIENT, msg, throwable);
    }

    /**
     * 打印错误日志的方法
     *
     * @param msg 日志信息
     */
    public static void e(final String msg) {
        LogUtil.e(TAG_CDS_API_CLIENT, msg);
    }

    /**
     * 打印错误日志的方法
     *
     * @param msg 日志信息
     * @param throwable 异常信息
     */
    public static void e(final String msg, final Throwable throwable) {
        LogUtil.e(TAG_CDS_API_CLIENT, msg, throwable);
    }

    /**
     * 打印info日志的方法
     *
     * @param msg 日志信息
     */
    public static void i(final String msg) {
        LogUtil.i(TAG_CDS_API_CLIENT, msg);
    }

    /**
     * 打印info日志的方法
     *
     * @param msg 日志信息
     * @param throwable 异常信息
     */
    public static void i(final String msg, final Throwable throwable) {
        LogUtil.i(TAG_CDS_API_CLIENT, msg, throwable);
    }

    /**
     * 打印verbose日志的方法
     *
     * @param msg 日志信息
     */
    public static void v(final String msg) {
        LogUtil.v(TAG_CDS_API_CLIENT, msg);
    }

    /**
     * 打印verbose日志的方法
     *
     * @param msg 日志信息
     * @param throwable 异常信息
     */
    public static void v(final String msg, final Throwable throwable) {
        LogUtil.v(TAG_CDS_API_CLIENT, msg, throwable);
    }

    /**
     * 打印警告日志的方法
     *
     * @param msg 日志信息
     */
    public static void w(final String msg) {
        LogUtil.w(TAG_CDS_API_CLIENT, msg);
    }

    /**
     * 打印警告日志的方法
     *
     * @param msg 日志信息
     * @param throwable 异常信息
     */
    public static void w(final String msg, final Throwable throwable) {
        LogUtil.w(TAG_CDS_API_CLIENT, msg, throwable);
    }
}
