/*
 * Encrypts a string with AES in ECB mode with PKCS7 padding, keyed by the bytes of a
 * caller-supplied string. encode checks its inputs, has encrypt do the cipher work, and returns
 * the result as a single line of Base64.
 */
package com.lib.mztiam.captcha.view.multicaptcha.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CaptchaAESUtil {
    private static final String ALGORITHM = "AES";
    // 使用ECB作为模式，PKCS7Padding作为填充方式
    private static final String ALGORITHMSTR = "AES/ECB/PKCS7Padding";

    /**
     * Returns the input unchanged when it or the key is null or empty. Returns an empty string
     * when encryption throws, for example when the key's byte length is not 16, 24 or 32, which
     * AES requires.
     */
    public static String encode(String str, String encodeRules){
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (encodeRules == null || encodeRules.isEmpty()) {
            return str;
        }
        try {
            String data = Base64.encodeToString(encrypt(encodeRules, str), Base64.DEFAULT);
            // Base64.DEFAULT wraps the output every 76 characters and ends it with a newline, so
            // all newlines are removed to give one unbroken line.
            if (data.contains("\n")) {
                data = data.replace("\n", "");
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] encrypt(String aesKey, String input) throws Exception {
        // 构造SecretKey,注意，构造SecretKeySpec 的时候 aesKEY不能为null
        SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        // 初始化Cipher为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(input.getBytes("UTF-8"));
    }
}
