/*
 * Argument and status checks that return quietly or throw. checkNotEqualThrow throws
 * SslSdkException when the two ints differ, and checkSuc uses it with 1 as the expected value.
 * isPositiveNumber and notNull return their argument so they can be used inline, throwing
 * IllegalArgumentException on bad input.
 */
package com.selladex.sdk.utils;

import com.selladex.sdk.exception.SslSdkException;

import org.apache.commons.lang3.StringUtils;

public class Args {
    public static void checkNotEqualThrow(int dest, int target) throws SslSdkException {
        if (dest != target) {
            throw new SslSdkException(String.format("checkNotEqualThrow.dest:%d target:%d", new Object[]{Integer.valueOf(dest), Integer.valueOf(target)}));
        }
    }

    public static void checkSuc(int i) throws SslSdkException {
        checkNotEqualThrow(1, i);
    }

    public static int isPositiveNumber(int i, String name) {
        // Zero is rejected: 1 returns 1, while 0 and -1 throw.
        if (i > 0) {
            return i;
        }
        throw new IllegalArgumentException(String.format("参数 %s 不能小于1", new Object[]{name}));
    }

    public static void notEmptyStr(String value, String name) throws SslSdkException {
        // StringUtils.isEmpty rejects null and "" but lets whitespace such as " " through.
        if (StringUtils.isEmpty(value)) {
            throw new SslSdkException(String.format("字符串 %s 不能为空!", new Object[]{name}));
        }
    }

    public static Object notNull(Object obj, String name) {
        if (obj != null) {
            return obj;
        }
        throw new IllegalArgumentException(String.format("参数 %s 不能为空!", new Object[]{name}));
    }
}
