package com.renlatix.ktausealsdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.renlatix.pdfsignsdk.utils.DateUtil;
import com.renlatix.pdfsignsdk.utils.DealFileClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Static logging helper. Console and file output are off by default: d(tag, ...) and e(msg) only
 * act when debugEnabled is true, and the file writers also check their own public flags.
 */
public class LogUtils {
    public static boolean isDebug = false;
    public static boolean isDebug_msgLog = false;//记录log到文件中
    private static final String logTag = "OFD-->";
    /**
     * The trailing separator lets file names be appended directly.
     */
    private static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RenlatixLogs" + File.separator;

    private static boolean debugEnabled;

    /**
     * Prevents instantiation.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Writes exception into a string.
     *
     * @param exception the exception
     * @return exception content
     */
    public static String exception(final Throwable exception) {
        if (exception == null) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        PrintStream ps = null;

        try {
            bos = new ByteArrayOutputStream();
            ps = new PrintStream(bos);
            exception.printStackTrace(ps);
            // The finally block still runs after this return and closes both streams.
            return bos.toString();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ps != null) {
                ps.close();
            }
        }

        // Reached only when printing the stack trace throws.
        return null;
    }

    /**
     * Does nothing.
     *
     * @param msg debug message.
     */
    public static void d(final String msg) {

    }

    /**
     * Writes a debug message to the error log file.
     *
     * @param tag the tag denotes code location.
     * @param msg debug message to be logged.
     */
    public static void d(final String tag, final String msg) {
        if (debugEnabled) {
            // This line reaches Error_Log.txt only when isDebug is also true, because
            // printLog_Error checks that flag itself.
            LogUtils.printLog_Error(logTag + tag + "-------" + msg);
        }
    }

    /**
     * Writes a debug message with an exception to the error log file.
     *
     * @param tag    the tag denotes code location.
     * @param msg    debug message to be logged.
     * @param tr     throwable to get stacktrace.
     */
    public static void d(final String tag, final String msg, final Throwable tr) {
        if (debugEnabled) {
            // A null tr makes exception() return null, so the text "null" follows the plus signs.
            LogUtils.printLog_Error(logTag + tag + "-------" + msg + "++++++++++++++" + LogUtils.exception(tr));
        }
    }

    /**
     * Sends an error message.
     *
     * @param msg error message to be logged.
     */
    public static void e(final String msg) {
        if (debugEnabled) {
            Log.e(logTag, msg);
        }
    }

    /**
     * Does nothing.
     *
     * @param tag the tag denotes code location.
     * @param msg error message.
     */
    public static void e(final String tag, final String msg) {

    }

    /**
     * Does nothing.
     *
     * @param msg information message.
     */
    public static void i(final String msg) {

    }

    /**
     * Does nothing.
     *
     * @param tag the tag denotes code location.
     * @param msg information message.
     */
    public static void i(final String tag, final String msg) {

    }

    public static void v(final String msg) {

    }

    public static void v(final String tag, final String msg) {

    }

    public static void printLog_Error(String msg) {
        String filePath;
        if (!isDebug) return;
        File mFile = new File(logDir);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        filePath = logDir + "Error_Log.txt";
        File f = new File(filePath);
        if (!f.exists()) {
            try {
                f.createNewFile();
                Runtime.getRuntime().exec("chmod 0777 " + filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The platform default charset is used here, and no newline is added between messages.
        byte[] bytes = msg.getBytes();

        if (bytes != null) {
            FileOutputStream os = null;
            try {
                // Append mode keeps earlier entries. The stream is opened and closed on every
                // call.
                os = new FileOutputStream(f, true);
                os.write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
    public static void printMsgLog(Context context, String fileName, String tag, String msg){
        if (!isDebug_msgLog) return;
        // Index 0 is the app-specific directory on primary external storage.
        File[] paths = context.getApplicationContext().getExternalFilesDirs("/renlatix/ofdLog");
        String filePath= "";
        if (paths.length > 0) {
            filePath = paths[0].getAbsolutePath() + File.separator + fileName+".txt";
        }
        File mFile = new File(paths[0].getAbsolutePath());
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        DealFileClass.cleanDateOutWeekFile(filePath);
        File f = new File(filePath);
        if (!f.exists()) {
            try {
                f.createNewFile();
                Runtime.getRuntime().exec("chmod 0777 " + filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String msg_nt = DateUtil.currentTimestamp2String("yyyy-MM-dd HH:mm:ss");
        // msg must not be null, since equals is called on it. A message of exactly "\n\n" is
        // written as the tag, two spaces and the two newlines, with no timestamp. It acts as a
        // blank separator between blocks.
        if (msg.equals("\n\n")){
            msg_nt = tag+"  "+ msg ;
        }else {
            // Line layout: timestamp, tab, tag, two spaces, message, newline.
            msg_nt = msg_nt+"\t"+tag+"  "+ msg +"\n";
        }

        byte[] bytes = null;
        try {
            // The text is encoded as UTF-8 explicitly. If encoding throws, bytes stays null and
            // nothing is written.
            bytes = msg_nt.getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bytes != null) {
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(f, true);
                os.write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
