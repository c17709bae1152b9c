/*
 * Thin logging facade that adds one fixed tag to every message. It forwards each message, with or
 * without a Throwable, to LogUtil at the matching level.
 */
package com.kl.saic.util;

import com.norroro.sdk.helper.log.LogUtil;

public class LogSaicSdk {
	/**
	 * Passed as the tag on every call below, so all lines from this SDK share it.
	 */
	public static final String TAG_SAIC_SDK = "【SAIC_SDK_TAG】";
	
	public static void d(String msg) {
		LogUtil.d(TAG_SAIC_SDK, msg);
	}

	public static void e(String msg) {
		LogUtil.e(TAG_SAIC_SDK, msg);
	}

	public static void v(String msg) {
		LogUtil.v(TAG_SAIC_SDK, msg);
	}

	public static void i(String msg) {
		LogUtil.i(TAG_SAIC_SDK, msg);
	}

	public static void w(String msg) {
		LogUtil.w(TAG_SAIC_SDK, msg);
	}

	public static void d(String msg,Throwable exception) {
		LogUtil.d(TAG_SAIC_SDK, msg,exception);
	}

	public static void e(String msg,Throwable exception) {
		LogUtil.e(TAG_SAIC_SDK, msg,exception);
	}

	public static void v(String msg,Throwable exception) {
		LogUtil.v(TAG_SAIC_SDK, msg,exception);
	}

	public static void i(String msg,Throwable exception) {
		LogUtil.i(TAG_SAIC_SDK, msg,exception);
	}

	public static void w(String msg,Throwable exception) {
		LogUtil.w(TAG_SAIC_SDK, msg,exception);
	}
	

}
