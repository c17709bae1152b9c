/*
 * Appends SKF failure records to a text log under a folder given by the host app. init must run
 * first: it builds the path, creates the folder and file, empties an existing file that has
 * reached 50000 lines, and then sets the ready flag. Until then error does nothing. After that,
 * each call opens the file in append mode and writes one record with a timestamp, the name of the
 * first registered provider, the calling stack and the failing SKF method.
 */
package kl.certdevice.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kl.certdevice.provider.ProviderMgr;

/*
 * 该Log辅助类用来记录:
 * 1.出错的SKF方法名;
 * 2.记录CDS_SKF_ERROR的堆栈信息;
 * <p>
 * 通过系统传递进来CDS文件夹路径,SDK会在这个路径下的CDS_LOG目录中生成日志文件,LogPath为该日志文件的完整路径;
 */
public class SKFLogUtilsForAndroid {
    /**
     * Full file path: init("/base") gives /base/CDS_LOG/cds_SKF_JNI_log.txt.
     */
    private static String LogPath;
    private static File file;
    /**
     * Set at the end of init even if creating or trimming the file threw, since those IOExceptions
     * are only printed.
     */
    private static boolean isReady = false;

    /*
     * 初始化文件路径
     */
    public static void init(String androidLogPath) {
        androidLogPath = androidLogPath + "/CDS_LOG/"; //日志所在文件夹
        LogPath = androidLogPath + "cds_SKF_JNI_log.txt";
        File path = new File(androidLogPath);
        file = new File(LogPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                autoClearFile(LogPath,50000);//自动删除日志
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        isReady = true;
    }

    /**
     * 把SKF异常信息追加写入日志文件
     */
    public static void error(String SKFName) {
        if (!isReady) {
            return;
        }
        try {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.getDefault());//new Date()为获取当前系统时间
            Date curDate = new Date(System.currentTimeMillis());
            String providerText;
            if (ProviderMgr.getProviders()[0] != null) providerText = ProviderMgr.getProviders()[0].getName();
            else providerText = "No provider";
            String infoStr = formatter.format(curDate) + "||Type=SKF-Exception " +
                    "\r\ncurrent provider=" + providerText + "\r\nStackTrace:" + getDebugInfo() + "\r\nSKF-Method:" + SKFName + "\r\n";
            // Append mode (true) keeps earlier records, and the writer is opened and closed on
            // every call.
            FileWriter fw = new FileWriter(file, true);
            fw.write(infoStr);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取堆栈调用信息
     */
    private static String getDebugInfo() {
        // The frames include this helper and error, followed by error's callers.
        StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
        List<String> list = new ArrayList<>();
        for (StackTraceElement item : stackArray) {
            String classzz = item.getClassName();
            String methodName = item.getMethodName();
            list.add(classzz + "." + methodName + "\r\n");
        }
        // Arrays.toString wraps the entries in brackets and joins them with ", ", and each entry
        // ends in \r\n, so every stack line after the first starts with a comma and a space.
        return Arrays.toString(list.toArray());
    }

    /**
     * file:log文件     maxLine：日志文件最大行数，超过后，文件将被删除重建
     * @throws IOException
     */
    private static void autoClearFile(String file, int maxLine) throws IOException {
        // After the loop, line holds the number of the last line read, or 0 for an empty file.
        int line = 0;
        LineNumberReader lnr = null;
        try {
            lnr = new LineNumberReader(new FileReader(file));
            while (lnr.readLine() != null) {
                line = lnr.getLineNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -1 on a read failure leaves the file untouched, because it is below any positive
            // maxLine.
            line = -1;
        } finally {
            if (null != lnr) {
                try {
                    lnr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (line >= maxLine) {
            // The class name is needed because the parameter file, a path string, shadows the
            // static File field. With maxLine 50000, a 50000-line file is deleted and recreated
            // empty, while one of 49999 lines is kept.
            SKFLogUtilsForAndroid.file.delete();
            SKFLogUtilsForAndroid.file.createNewFile();
        }
    }
}
