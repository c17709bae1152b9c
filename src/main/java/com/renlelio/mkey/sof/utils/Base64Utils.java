/*
 * Thin wrappers over android.util.Base64 with NO_WRAP, so the output has no line breaks. Every
 * method returns null for null input instead of throwing.
 */
package com.renlelio.mkey.sof.utils;

import android.util.Base64;

/** Base64 without line breaks. */
public class Base64Utils {
    public static byte[] decode(String data) {
        return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data, int len) {
        // Only the first len bytes are encoded. For example, len 3 of a 5-byte array gives four
        // characters.
        return data == null ? null : Base64.encodeToString(data, 0, len, Base64.NO_WRAP);
    }

    public static String encode(byte[] data, int offset, int len) {
        return data == null ? null : Base64.encodeToString(data, offset, len, Base64.NO_WRAP);
    }

    public static String encodeWithLength(byte[] data, int len) {
        return encode(data, len);
    }
}
