/*
 * SHA-1 digests of UTF-8 text, plus lowercase hex rendering of byte arrays.
 */
package com.renlelio.mkey.sof.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-1 and hex text. */
public class HashUtils {
    public byte[] sha1(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-1, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff makes each byte give exactly two digits. For example, -1 prints as
            // ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
