package com.renlatix.pdfsignsdk.utils;

import java.io.File;

public class DealFileClass {

    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** The part after the last dot, or "" when there is none. */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
    }

    /** Deletes the files in a directory and keeps the directory. */
    public static void cleanDirectory(String dirPath) {
        FileUtils.deleteFile(new File(dirPath), false);
    }

    /** Deletes the files of a directory last modified more than a week ago. */
    public static void cleanDateOutWeekFile(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - WEEK_MS;
        for (File f : files) {
            if (f.isFile() && f.lastModified() < limit) {
                f.delete();
            }
        }
    }
}
