/*
 * Writes debug logs to files on external storage. d() joins a tag and message, plus a stack trace
 * when given a Throwable, and passes the result to printLog_Error. printLog_Error appends a
 * timestamped GBK-encoded line to Error_Log.txt in the log folder. printLog_C points the native
 * KTSDK log at C_Log.txt in the same folder. Both writers do nothing unless isDebug is true, and
 * d() also requires enabled.
 */
package com.renlatix.gecert_smf.utils;

import android.os.Environment;

import com.renlatix.ktsdk.KTSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

	/**
	 * Only d() checks this flag; calling printLog_Error directly bypasses it.
	 */
	private static boolean enabled = true;
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Resolved once at class load, to a RenlatixLogs folder on external storage.
	 */
	private static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "RenlatixLogs" + File.separator;

	private LogUtils(){
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	/**
	 * This is the master switch for file output. It is false by default, so no log file or folder
	 * is created until it is set to true.
	 */
	public static boolean isDebug = false;
	
	public static void d(String tag, String msg) {
		if (enabled) {
			printLog_Error(tag+"-------"+msg);

		}
	}
	public static void d(String inTag, String msg, Throwable tr) {
		if (enabled) {
			printLog_Error(inTag+"-------"+msg+"++++++++++++++"+exception(tr));
		}
	}
	/**
	 * Captures printStackTrace output as a string. It returns null for a null throwable or a
	 * failed capture, and d() then appends the text "null".
	 */
	public static String exception(Throwable throwable) {
		if (null == throwable) {
			return null;
		}
		ByteArrayOutputStream out = null;
		PrintStream pout = null;
		String ret = null;
		try {
			out = new ByteArrayOutputStream();
			pout = new PrintStream(out);
			throwable.printStackTrace(pout);
			ret = out.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != pout) {
				pout.close();
			}
		}
		return ret;
	}

	public static String getCurrentTimeStrByFormat(){
		return getCurrentTimeStrByFormat(DATE_FORMAT);
	}

	public static String getCurrentTimeStrByFormat(String timeFormat) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat);
		return simpleDateFormat.format(new Date());
	}

	/**
	 *C日志
	 */
	public static void printLog_C() {
		if (!isDebug){
			return;
		}
		// The folder is created on demand so the native log file path points into an existing
		// directory.
		File logDir1 = new File(logDir);
		if (!logDir1.exists()) {
			logDir1.mkdirs();
		}
		KTSDK.KTSDK_SetLogFilePath(logDir+ "C_Log.txt");

	}

	/**
	 * 重要日志
	 * @param msg 日志内容
	 */
	public static void printLog_Error(String msg) {
		if (!isDebug){
			return;
		}
		File logDir1 = new File(logDir);
		if (!logDir1.exists()) {
			logDir1.mkdirs();
		}
		String filePath = logDir +  "Error_Log.txt";//日志文件路径
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Each line is the current time, a tab, the message (from d(), "tag-------msg"), and a
		// newline.
		msg = getCurrentTimeStrByFormat()+"\t"+msg+"\n";//日志时间
		byte[] log = null;
		try {
			// If GBK is unavailable, log stays null and nothing is written for this message.
			log = msg.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (log != null) {
			OutputStream outStr = null;
			try {
				// The second argument opens the file in append mode, so each call adds a line
				// instead of replacing the file.
				outStr = new FileOutputStream(file, true);
				outStr.write(log);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (outStr != null) {
					try {
						outStr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
