/*
 * Formats an SDK error report made of a local timestamp, the first registered provider's name, the
 * current thread's call stack and the failing method name, joined with CRLF line breaks.
 */
package kl.certdevice.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kl.certdevice.provider.ProviderMgr;

/**
 * 生成SKF异常日志信息</br>
 *
 */
public class SKFLogUtils {


	/**
	 * 生成SDK错误信息 包括 底层身份锁产生的接口调用异常</br>
	 */
	public static String genErrInfo(String errmth) {
		// The timestamp uses the device's default locale.
		String localTime = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.getDefault())
				.format(new Date(System.currentTimeMillis()));
		String currentProvider = "No provider";
		// Only the first provider slot is read, so getProviders must return an array of at least
		// one element.
		if(ProviderMgr.getProviders()[0] != null)
			currentProvider = ProviderMgr.getProviders()[0].getName();
		return  (localTime+"||"+"Type=SKF-Exception"+" \r\n"+"current provider="+currentProvider+"\r\n"+"StackTrace:"+getDebugInfo())
			+"\r\n"+"SKF-Method:"+errmth+"\r\n";
	}

	/**
	 * 获取调用栈路径</br>
	 */
	private static String getDebugInfo() {
		// The captured stack includes the getStackTrace and getDebugInfo frames themselves;
		// Arrays.toString then wraps the CRLF-terminated entries in brackets, separated by commas.
		StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
		ArrayList<String> arrayList = new ArrayList<>();
		for (StackTraceElement stackTraceElement : traceElements) {
			arrayList.add(stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "\r\n");
		}

		return Arrays.toString(arrayList.toArray());
	}

}
