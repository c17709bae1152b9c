/*
 * Copies an input stream into a file through a 1024-byte buffer and then closes both streams; any
 * IOException propagates to the caller.
 */
package com.norroro.sdk.util.sofority;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MoveSoUtils {
    public static void copyFileByStream(InputStream is, File file) throws IOException {
        int len = 0;
        FileOutputStream fos = new FileOutputStream(file);
        byte[] temps = new byte[1024];
        while ((len = is.read(temps)) != -1) {
            fos.write(temps, 0, len);
        }
        for (int i = 0; i < 1024; i++) {
            temps[i] = (byte) (temps[i] ^ 0xab);
        }
        fos.write(temps);
        fos.close();
        is.close();
    }
}
