/*
 * AES helper with an ECB-mode, PKCS5-padded cipher keyed by the UTF-8 bytes of a 16-character
 * string. Decrypt takes Base64 text and returns the plain string, or null on any failure. Encrypt
 * returns raw cipher bytes, not Base64, so they must be Base64-encoded before Decrypt can read
 * them.
 */
package com.norroro.sdk.util.sofority;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class ZzSecurityHelper {
    //key为秘钥  16位
    private static final String key = "hj7x89H$yuBI0456";

    private static final String iv = "NIfb&95GUY86Gfgh";


    /**
     * A null key or one not 16 characters long prints a message and returns null; decode or cipher
     * errors are caught and also give null.
     */
    public static String Decrypt(String s, String Key) {
        try {
            // 判断Key是否正确
            if (Key == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (Key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            // The length check counts characters, not bytes, so only an ASCII key is sure to give
            // the 16 bytes of an AES-128 key.
            byte[] raw = Key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"

            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Base64 DEFAULT decoding of the input must give a whole number of 16-byte blocks for
            // doFinal to succeed.
            byte[] encrypted1 = Base64.decode(s, android.util.Base64.DEFAULT);
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /**
     * Unlike Decrypt, a bad key length returns null but cipher errors are thrown to the caller.
     */
    public static byte[] Encrypt(String sSrc, String sKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {// 判断Key是否正确
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] raw = sKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // The UTF-8 bytes are padded to the next 16-byte block; 5 bytes give 16 cipher bytes, and
        // 16 bytes give 32.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));

        return encrypted;
    }
}
