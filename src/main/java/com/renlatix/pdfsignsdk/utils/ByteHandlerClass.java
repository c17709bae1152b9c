package com.renlatix.pdfsignsdk.utils;

public class ByteHandlerClass {

    /** Whether data begins with the bytes of prefix. */
    public static boolean cmpByteStartWith(byte[] data, byte[] prefix) {
        if (data == null || prefix == null || data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
