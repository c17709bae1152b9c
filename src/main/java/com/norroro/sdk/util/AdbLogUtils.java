package com.norroro.sdk.util;

import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class AdbLogUtils {
    public static final int EVERYDAY_NEW_FILE = 0;
    public static final int SINGLE_FILE = 1;
    public static final int NEW_FILE_ALLTIME = 2;
    public static final int ONE_MB_LENGTH = 1024 * 1024;

    /**
     * Shared by every caller; the setters affect only later print calls. The path is prepended as
     * is, so it must end with a separator.
     */
    public static String path = "/scard/";
    public static int size = 10;

    /**
     * 设置adb log 文件存储路径
     *
     * @param adbLogpath adb log 路径
     */
    public static void setAdbLogPath(String adbLogpath) {
        path = adbLogpath;
    }

    /**
     * @param maxLogFileMBSize 最大的 adb log 文件的大小
     */
    public static void setSize(int maxLogFileMBSize) {
        size = maxLogFileMBSize;
    }

    // Deletes the file when it is larger than the given number of bytes
    private static void checkFileSize(String pathname, int size) {
        File file = new File(pathname);
        // A missing file has length 0, so nothing is deleted.
        if (file.length() > size) {
            file.delete();
        }
    }

    public static void printToFile(String pathname) throws IOException {
        // Starts a separate logcat process and returns without waiting for it.
        Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", pathname});
    }

    /**
     * 打印adb log。
     * adb log 是另开了一个进程录制手机的 log 最后保存到一个名字为 [tag]_Log[date][mills].txt 这样的文件中，方便调试。
     * <p>
     * logLevel:
     * EVERYDAY_NEW_FILE:	以天为单位，创建新文件	SINGLE_FILE:	向一个文件写入日志			NEW_FILE_ALLTIME:	一直创建新文件
     *
     * @param tag      log tag
     * @param logLevel log level: EVERYDAY_NEW_FILE、SINGLE_FILE、NEW_FILE_ALLTIME
     */
    public static void print(final String tag, final int logLevel) throws IOException {
        String file_name;
        switch (logLevel) {
            case SINGLE_FILE:
                file_name = String.format(path + "%s_Log.txt", tag);
                break;

            case NEW_FILE_ALLTIME:
                Calendar calendar1 = Calendar.getInstance();
                // The current millis in the name give every call a new file, so no size check
                // applies.
                String fname = String.format(path + "%s_Log_%04d%02d%02d%4d.txt", tag, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.WEEK_OF_YEAR), calendar1.get(Calendar.DAY_OF_MONTH), TimeUtils.getNowMills());
                printToFile(fname);
                return;

            case EVERYDAY_NEW_FILE:
                Calendar calendar2 = Calendar.getInstance();
                file_name = String.format(path + "%s_Log_%04d%02d%02d.txt", tag, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.WEEK_OF_YEAR), calendar2.get(Calendar.DAY_OF_MONTH));
                break;

            // Unknown levels start no logging.
            default:
                return;
        }

        // size is in MB. For example, 10 gives 10485760 bytes. A larger existing file is deleted
        // before logcat writes to it.
        checkFileSize(file_name, size * ONE_MB_LENGTH);
        printToFile(file_name);
    }
}
