/*
 * Reads the file in 8192-byte chunks into an MD5 digest; any exception, a missing file included,
 * returns null rather than propagating.
 */
package com.dorvador.ofdview.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** MD5 of a file's content as lower-case hex, or null when it cannot be read. */
public class FileMd5 {

    public static String getMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x pads each byte to two digits, so 0x0a gives "0a" and the 16-byte digest
                // always gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
