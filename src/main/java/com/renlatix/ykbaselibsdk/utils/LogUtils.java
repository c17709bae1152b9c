/*
 * Logging helpers with a fixed tag prefix. Most of the level methods have empty bodies. e(String)
 * writes to logcat and the d(TAG, ...) overloads append to a file, both only when isDebug2 is set;
 * the file write also needs the public isDebug flag. printLog_Error appends raw text to
 * Error_Log.txt in a RenlatixLogs folder on external storage, and exception() turns a throwable's
 * stack trace into text for those entries.
 */
package com.renlatix.ykbaselibsdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class LogUtils {
    private static final String TAG = "OFD-->";
    public static boolean isDebug;
    private static boolean isDebug2;

    /**
     * Computed once when the class loads; it ends with a separator so file names can be appended
     * directly.
     */
    private static String Path = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "RenlatixLogs" + File.separator;

    private LogUtils() {
        // Throwing here keeps the class static-only, even against reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void d(String message) {
    }

    public static void e(String message) {
        if (isDebug2)
            Log.e(TAG, message);
    }

    public static void i(String message) {

    }

//**************************调试信息打印输出到文件方法****************************

    /**
     * 返回异常的堆栈信息
     *
     * @param throwable
     * @return String
     */

    public static String exception(Throwable throwable) {
        // Null in, null out; null is also returned if printing the trace fails.
        if (throwable == null) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            throwable.printStackTrace(ps);
            return baos.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ps != null)
                ps.close();
        }
        return null;

    }

    /**
     * 写入Log日志文件（外部存储 RenlatixLogs/Error_Log.txt）
     *
     * @param msg
     */
    public static void printLog_Error(String msg) {
        // With isDebug false, nothing touches the file system.
        if (!isDebug)
            return;
        // 创建根目录
        File file_Dir = new File(Path);
        if (!file_Dir.exists())
            file_Dir.mkdirs();

        String file_Name = Path + "Error_Log.txt";
        File file = new File(file_Name);
        // 判断文件是否存在，不存在则新建
        if (!file.exists()) {
            try {
                file.createNewFile();
                // Runs chmod on the new file in a separate process; the call does not wait for
                // that process to finish.
                String cmd = "chmod 0777 " + file_Name;
                Runtime runtime = Runtime.getRuntime();
                runtime.exec(cmd);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 将log信息转换为byte型
        byte[] b = null;
        // getBytes uses the platform default charset, and no line break is added, so callers
        // supply their own separators.
        b = msg.getBytes();
        OutputStream fos = null;
        if (b != null) {
            try {
                // Opened in append mode, so each call adds to the end of the existing log.
                fos = new FileOutputStream(file, true);
                fos.write(b);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null)
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }

        }
    }

    public static void d(String TAG, String message, Throwable throwable) {
        if (isDebug2) {
            StringBuilder builder = new StringBuilder();
            builder.append(message);
            builder.append("");
            // With TAG Net and message timeout, the entry is OFD-->Net-------timeout++++++++++++++
            // followed by the stack trace; a null throwable prints as the text null.
            printLog_Error(LogUtils.TAG + TAG + "-------" + message + "++++++++++++++" + exception(throwable));
        }
    }

    public static void v(String TAG, String message) {

    }

    public static void v(String message) {
    }

    public static void d(String TAG, String message) {
        if (isDebug2) {
            StringBuilder builder = new StringBuilder();
            builder.append(message);
            builder.append("");
            printLog_Error(LogUtils.TAG + TAG + "-------" + message);
        }
    }

    public static void i(String TAG, String message) {
    }

    public static void e(String TAG, String message) {
    }


}
