/*
 * Debug-only file logging for the SDK. Each method that does work first checks the static isDebug
 * flag, which starts false, and returns at once when it is off. The file writers share logDir
 * under external storage, create it on demand, create their own text file there, and append raw
 * bytes to it. The native-library helpers prepare the same directory, and for KTSDK they also hand
 * that directory's path to the library.
 */
package com.renlatix.fjcacertsdk.utils;

import android.os.Environment;
import android.util.Log;

import com.renlatix.ktsdk.KTSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 日志工具类
 *
 */
public class LogUtils {
    //日志文件生成目录
    private static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RenlatixLogs" + File.separator;

    //isDebug：是否需要打印日志
    public static boolean isDebug = false;

    /**
     * Throwing here, rather than only keeping the constructor private, also blocks creation
     * through reflection, since every member is static.
     */
    private LogUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void e(String msg) {
        // Writes at error level with an empty tag, and only while isDebug is true.
        if (isDebug) {
            Log.e("", msg);
        }
    }

    public static void e(String tag, String msg) {
    }

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void v(String msg) {
    }

    public static void v(String tag, String msg) {
    }

    /** 生成KTSDK（C库）日志调试文件 */
    public static void printLog_C_KTSDK() {
        // Nothing happens, not even directory creation, unless a caller set isDebug to true
        // beforehand.
        if (!isDebug)return;
        File file = new File(logDir);
        if (!file.exists()){
            file.mkdirs();
        }
        // logDir already ends with a separator, so the library receives the directory path itself,
        // such as .../RenlatixLogs/.
        KTSDK.KTSDK_SetLogFilePath(logDir+"");
    }

    /** 创建SecSeal（C库）日志目录 */
    public static void printLog_C_SecSeal() {
        // This only makes sure the shared log directory exists; no path is passed to any library
        // here.
        if (!isDebug)return;
        File file = new File(logDir);
        if (!file.exists()){
            file.mkdirs();
        }
    }

    /** 写入自定义处理信息日志 */
    public static void printLog_Info(String text) {
        // Returns before touching the disk when debugging is off. Otherwise text must be non-null,
        // because it is converted with the platform default charset below.
        if (!isDebug)return;
        //一、创建日志文件，拼接日志文件名
        File file = new File(logDir);
        if (!file.exists()){
            file.mkdirs();
        }
        // Because logDir ends with File.separator, plain concatenation gives a path inside the
        // directory, such as .../RenlatixLogs/Renlatix_Log.txt.
        String filePath = logDir + "Renlatix_Log.txt";
        File logFile = new File(filePath);

        // The file is created only by the first write. A failure is printed and the method carries
        // on to the write attempt.
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
                //给日志文件设置了一个777权限
                Runtime.getRuntime().exec("chmod 0777" + " " + filePath);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        //二、开始写入日志
        FileOutputStream outputStream = null;

        //所有需要写入的二进制日志内容
        final byte[] data = text.getBytes();
        //写入文件
        if (data != null) {
            // Create a writable file output stream.
            try {
                // Append mode keeps earlier entries. The text is written as it is, with no added
                // line break or timestamp, so callers must supply their own separators.
                outputStream = new FileOutputStream(logFile, true);
                outputStream.write(data);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the file handle whether or not the write failed;
                // close errors are only printed.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 写入自定义处理错误日志 */
    public static void printLog_Error(String text) {
        if (!isDebug)return;
        //一、创建日志文件，拼接日志文件名
        File file = new File(logDir);
        if (!file.exists()){
            file.mkdirs();
        }
        // The steps match printLog_Info, but this method appends to Error_Log.txt in the same
        // directory, so info and error entries stay in separate files.
        String filePath = logDir + "Error_Log.txt";
        File logFile = new File(filePath);

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
                //给日志文件设置了一个777权限
                Runtime.getRuntime().exec("chmod 0777" + " " + filePath);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        //二、开始写入日志
        FileOutputStream outputStream = null;

        //所有需要写入的二进制日志内容
        final byte[] data = text.getBytes();
        //写入文件
        if (data != null) {
            // Create a writable file output stream.
            try {
                outputStream = new FileOutputStream(logFile, true);
                outputStream.write(data);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
