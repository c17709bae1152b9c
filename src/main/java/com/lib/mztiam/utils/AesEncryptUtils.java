/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and passes ciphertext as
 * single-line Base64. The encrypt/decrypt pair uses the key string's bytes directly as the AES
 * key. The zwEncrypt/zwDecrypt pair first turns any key string into a 16-byte key through
 * deriveKey, so ciphertext from one pair only decrypts with the same pair. The one-argument
 * overloads use the KEY constant.
 */
package com.lib.mztiam.utils;

import android.util.Base64;

import com.lib.mztiam.api.Constant;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptUtils {
    // 加密key
    private static final String KEY = Constant.INSTANCE.getAES_KEY();

    // 算法名称
    private static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";

    public static void main(String[] args) throws Exception {
        // 4 + 8 + 9 = 21 bytes of input, which padding rounds up to 32 bytes of ciphertext and 44
        // Base64 characters.
        String val = "user" + "00000000" + "000123456";
        System.out.println("加密前：" + val);

        String mKey = KEY;

        String cipherText =  encrypt(val, mKey);

        System.out.println("加密后：" + cipherText);

        String s =  decrypt("plmaKi6YXEWBWtYFm57PQA==", mKey);


        System.out.println("解密后：" + s);
    }

    // 解密
    public static String decrypt(String content, String key) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(128);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        // The key's bytes become the AES key as they are; any length other than 16, 24 or 32 bytes
        // makes init throw InvalidKeyException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        // NO_WRAP matches the flag used in encrypt. Input that does not decode to a multiple of 16
        // bytes, or that was made with another key, makes doFinal throw.
        byte[] decryptBytes = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decryptBytes);
    }

    // 加密
    public static String encrypt(String content, String key) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(128);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        // PKCS5 padding always adds 1 to 16 bytes, so a 16-byte input gives 32 bytes of output.
        byte[] bytes = cipher.doFinal(content.getBytes("utf-8"));
        String strS = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return strS;
    }

    public static String zwEncrypt(String content, String key) throws Exception {
        //1.构造密钥生成器，指定为AES算法
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        //2.根据传入的key初始化密钥生成器
        //生成一个128位的随机源,根据传入的字节数组
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        random.setSeed(key.getBytes());
        keyGenerator.init(128, random);
        //3.产生原始对称密钥
        SecretKey secretKey = keyGenerator.generateKey();
        //4.根据传入的key得到对称密钥的字节数组
        byte[] rawData = deriveKey(key);

        //实例化Cipher对象，它用于完成实际的加密操作
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        //初始化Cipher对象，设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(rawData, "AES"));
        //执行加密操作，结果用Base64编码
        byte[] bytes = cipher.doFinal(content.getBytes("utf-8"));
        String strS = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return strS;
    }

    // 解密
    public static String zwDecrypt(String content, String key) throws Exception {
        //1.构造密钥生成器，指定为AES算法
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        //2.根据传入的key初始化密钥生成器
        //生成一个128位的随机源,根据传入的字节数组
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        random.setSeed(key.getBytes());
        keyGenerator.init(128, random);
        //3.产生原始对称密钥
        SecretKey secretKey = keyGenerator.generateKey();
        //4.根据传入的key得到对称密钥的字节数组
        byte[] rawData = deriveKey(key);
        //实例化Cipher对象，它用于完成实际的解密操作
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        //初始化Cipher对象，设置为解密模式
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rawData, "AES"));
        //执行解密操作
        byte[] decryptBytes = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decryptBytes);
    }

    /**
     * Hashes the key bytes with SHA-1, hashes that 20-byte digest again and keeps its first 16
     * bytes, which gives a 128-bit AES key for a key string of any length.
     */
    private static byte[] deriveKey(String key) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] state = sha1.digest(key.getBytes());
        return Arrays.copyOf(sha1.digest(state), 16);
    }

    /**
     * 使用默认秘钥加密
     */
    public static String encrypt(String content) throws Exception {
        return encrypt(content, KEY);
    }

    /**
     * 使用默认秘钥解密
     */
    public static String decrypt(String content) throws Exception {
        return decrypt(content, KEY);
    }

}
