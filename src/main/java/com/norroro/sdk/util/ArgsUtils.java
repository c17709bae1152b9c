/*
 * Argument guards that throw IllegalArgumentException on bad input and otherwise return the value
 * for inline use.
 */
package com.norroro.sdk.util;

public class ArgsUtils {
    public static <T> T notNull(T t, String name) {
        if (t == null) {
            throw new IllegalArgumentException(String.format("参数 %s 不能为空!", name));
        }
        return t;
    }

    public static int isPositiveNumber(int n, String name) {
        // Zero also fails, which matches the message's "less than 1" wording.
        if (n <= 0) {
            throw new IllegalArgumentException(String.format("参数 %s 不能小于1", name));
        }
        return n;
    }
}
