/*
 * Computes MD5 digests of files, byte arrays and strings as uppercase hex text, and checks them
 * against an expected string. Every hash method shares one static MessageDigest. They are
 * synchronized on the class so calls don't mix data in it, and each ends with digest(), which
 * resets it for the next call. The verify methods compare the result exactly against the trimmed
 * expected value.
 */
package com.selrotra.api.gesture;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 手势md5加密
 */
public class Md5Utils {
    /**
     * Indexed by a 4-bit value, so output is uppercase hex.
     */
    public static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static MessageDigest digest;

    static {
        try {
            // If MD5 is unavailable, digest stays null and each hashing call then fails with a
            // NullPointerException.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private static void appendHexPair(byte value, StringBuffer buffer) {
        // Masking before the shift keeps the index in 0 to 15 even for negative bytes: 0xA7 yields
        // 'A' then '7'.
        char c1 = HEX_DIGITS[((value & 0xF0) >> 4)];
        char c2 = HEX_DIGITS[(value & 0xF)];
        buffer.append(c1);
        buffer.append(c2);
    }

    private static String bytesToHex(byte[] bytes) {
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    private static String bytesToHexRange(byte[] bytes, int offset, int length) {
        // Two hex characters per byte, so a 16-byte MD5 gives 32 characters.
        StringBuffer buffer = new StringBuffer(length * 2);
        int i = offset;
        while (i < offset + length) {
            appendHexPair(bytes[i], buffer);
            i += 1;
        }
        return buffer.toString();
    }

    /**
     * 校验文件的md5字符串
     * @param file
     * @param md5
     * @return
     */
    public static boolean verifyFile(File file, String md5) {
        // A read failure is only printed; upperCase stays null and the method returns false.
        String upperCase = null;
        try {
            upperCase =
                    fileMd5(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The match is case-sensitive, so a lowercase expected hash never matches. A null md5
        // throws.
        return upperCase != null && upperCase.equals(md5.trim());
    }

    /**
     * 校验字符串的md5字符串
     * @param str
     * @param md5
     * @return
     */
    public static boolean verifyString(String str, String md5) {
        // Not synchronized itself; the shared digest is guarded inside bytesMd5.
        String upperCase = stringMd5(str);
        return upperCase.equals(md5.trim());
    }

    /**
     * 对文件进行MD5加密
     */
    public static synchronized String fileMd5(File file) throws IOException {
        // Reads 1024-byte chunks until read returns -1 at end of file.
        FileInputStream in = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) > 0) {
            //该对象被用于更新摘要
            digest.update(buffer, 0, len);
        }
        in.close();
        //完成哈希计算，获得摘要
        byte[] bytes = digest.digest();
        return bytesToHex(bytes);
    }

    /**
     * 对文件进行MD5加密
     */
    public static synchronized String mappedFileMd5(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        FileChannel ch = in.getChannel();
        // Maps the whole file read-only, with its size taken from file.length().
        MappedByteBuffer mappedByteBuffer =
                ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        // update consumes the mapped buffer from its position to its limit.
        digest.update(mappedByteBuffer);
        in.close();
        byte[] bytes = digest.digest();
        return bytesToHex(bytes);
    }

    public static synchronized String bytesMd5(byte[] bytes) {
        digest.update(bytes);
        byte[] digestByte = digest.digest();
        return bytesToHex(digestByte);
    }

    public static String stringMd5(String str) {
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
        // that charset.
        return bytesMd5(str.getBytes());
    }

}
