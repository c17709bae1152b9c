/*
 * Static logging helper that appends timestamped lines to Error_Log.txt in a RenlatixLogs folder
 * on external storage and points two native libraries' logs into the same folder. Two static flags
 * gate output: isDebug controls every file write and native log setup, while isDebug2 controls d
 * and e(String). Because d writes through printLog_Error, it reaches disk only when both flags are
 * true. Several overloads have empty bodies and do nothing.
 */
package com.renlatix.pdfsignsdk.utils;

import android.os.Environment;
import android.util.Log;

import com.renlatix.ktsdk.KTSDK;
import com.renlatix.secseal.SecSeal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * The path ends with a separator, so file names are appended to it directly.
     */
    private static String logDir;//获取log的目录
    public static boolean isDebug = false;//是否打印本地log
    public static boolean isDebug2;//是否打印logcat log


    static {
        // Computed once at class load, so changes to external storage after that are not picked
        // up.
        logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RenlatixLogs" + File.separator;
    }

    private LogUtils() {
        // Thrown so the class is used only through its static members.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void v(String tag, String msg) {
    }

    public static void v(String msg) {
    }

    public static void d(String tag, String msg) {
        if (isDebug2) {
            // Returns silently unless isDebug is also true; tag "Sign" and msg "ok" yield the line
            // text "PDF-->Sign-------ok".
            printLog_Error("PDF-->" + tag + "-------" + msg);
        }

    }

    public static void d(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String msg) {
        if (isDebug2) {
            // Goes to logcat only, never to the file, unlike d.
            Log.e("PDF-->", msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug2) {
            // If tr is null, exception returns null and string concatenation appends the literal
            // "null" after the plus signs.
            printLog_Error("PDF-->" + tag + "-------" + msg + "++++++++++++++" + exception(tr));
        }
    }

    /**
     * 得到错误信息的方法
     */
    public static String exception(Throwable tr) {
        String result = null;
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        if (tr == null) {
            return null;
        }
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            tr.printStackTrace(ps);
            // Decodes the captured bytes with the platform default charset.
            result = baos.toString();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ps != null) {
                ps.close();
            }
        }
    }

    /**
     * 使用默认的时间格式DATE_FORMAT得到当前时间得字符串
     */
    public static String getCurrentTimeStrByFormat() {
        return getCurrentTimeStrByFormat(DATE_FORMAT);
    }


    /**
     * 自定义时间格式得到当前时间得字符串
     */
    public static String getCurrentTimeStrByFormat(String formatter) {
        SimpleDateFormat format = new SimpleDateFormat(formatter);
        String currentTimeStr = format.format(new Date());
        return currentTimeStr;
    }


    public static void printLog_C_KTSDK(){
        // Unlike SecSeal below, KTSDK is given the directory rather than a file path.
        if (!isDebug) return;//关闭打印c的log
        File logF=new File(logDir);
        if(!logF.exists()){
            logF.mkdirs();
        }
        KTSDK.KTSDK_SetLogFilePath(logDir+"");
    }
    public static void printLog_C_SecSeal(){
        if (!isDebug) return;//关闭打印c的log
        File logF=new File(logDir);
        if(!logF.exists()){
            logF.mkdirs();
        }
        String fileName = "C_SecSeal_Log.txt";
        String path = logDir + fileName;
        SecSeal.SetLogFilePath(path);
    }

    public static void printLog_Error(String lineMsg) {
        // Every local file write stops here when isDebug is false.
        if (!isDebug) return;//关闭打印本地log
        File logF=new File(logDir);
        if(!logF.exists()){
            logF.mkdirs();
        }
        String fileName = "Error_Log.txt";
        String path = logDir + fileName;
        File logFile = new File(path);
        // The file is created and made world-writable only on first use; if createNewFile throws,
        // the chmod is skipped and the error is only printed.
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
                Runtime.getRuntime().exec("chmod 0777 " + path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Each entry is the DATE_FORMAT timestamp, a tab, the message and a newline.
        lineMsg = getCurrentTimeStrByFormat() + "\t" + lineMsg + "\n";
        byte[] dataLen = null;
        try {
            dataLen = lineMsg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null only if UTF-8 encoding failed, in which case nothing is written.
        if (dataLen == null) {
            return;
        }
        FileOutputStream fstream = null;
        try {
            // Append mode keeps earlier entries instead of overwriting the file.
            fstream = new FileOutputStream(logFile, true);
            fstream.write(dataLen);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
