package com.renlatix.pdfsignsdk.utils;

public class ChangeDataClass {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        char[] out = new char[src.length * 2];
        for (int i = 0; i < src.length; i++) {
            out[2 * i] = HEX[(src[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[src[i] & 0xf];
        }
        return new String(out);
    }
}
