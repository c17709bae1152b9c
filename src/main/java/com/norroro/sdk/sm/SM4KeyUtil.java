package com.norroro.sdk.sm;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Derives SM4 keys from text. */
public class SM4KeyUtil extends SMBaseUtil {

    /** The first 16 bytes of SM3(UTF-8 of the input). */
    public static byte[] generateKey(String input) {
        return Arrays.copyOf(SM3Util.hash(input.getBytes(StandardCharsets.UTF_8)), 16);
    }
}
