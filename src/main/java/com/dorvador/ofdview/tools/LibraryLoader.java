package com.dorvador.ofdview.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Loads the OFD engine library from a path outside the APK, through a private copy. */
public class LibraryLoader {

    /** Copies the library into the app's private lib folder (the only place it may load from) and loads it. */
    public static void load(Context context, String libraryPath) {
        File src = new File(libraryPath);
        File dir = context.getDir("libs", Context.MODE_PRIVATE);
        File dst = new File(dir, src.getName());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            LogUtils.error("LibraryLoader", "copy failed: " + e);
            return;
        }
        System.load(dst.getAbsolutePath());
    }
}
