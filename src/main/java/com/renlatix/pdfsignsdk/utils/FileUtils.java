package com.renlatix.pdfsignsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class FileUtils {

    public static boolean copy(File src, File dest) {
        if (src == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file or a directory's contents; the directory itself too when deleteSelf. */
    public static void deleteFile(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
            if (deleteSelf) {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    public static void deleteFile(String path, boolean deleteSelf) {
        deleteFile(new File(path), deleteSelf);
    }

    public static byte[] fileToByte(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
