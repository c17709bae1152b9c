package kl.cds.api.client.logic.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every method asks for a fresh Cipher, so the static helpers keep no shared cipher state between
 * calls or threads.
 */
public final class AESCryptUtils {

    /**
     * AES加/解密模式
     */
    private static final String AES_MODE        = "AES/CBC/PKCS7Padding";
    /**
     * 密钥编码格式
     */
    public static final String  CHARSET         = "UTF-8";
    private static final String HASH_ALGORITHM  = "SHA-256";

    /**
     * 不支持直接实例化
     */
    private AESCryptUtils() {
    }

    /**
     * 解密
     *
     * @param key 密钥
     * @param initVector 初始化向量
     * @param value 加密后的原始数据
     * @return 解密后的原始数据
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] decrypt(final SecretKeySpec key, final byte[] initVector, final byte[] value)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance(AES_MODE);
        // Decrypting with a key or IV other than the ones used to encrypt usually fails here at
        // doFinal with BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(initVector));
        return cipher.doFinal(value);
    }

    /**
     * 解密
     *
     * @param key 密钥
     * @param initVector 初始化向量
     * @param value 加密后Base64编码的原始数据
     * @return 解密后的原始数据
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] decryptB64(final SecretKeySpec key, final byte[] initVector, final String value)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // NO_WRAP must match the encoding in encryptReturnB64, where the Base64 text has no line
        // breaks.
        return decrypt(key, initVector, Base64.decode(value, Base64.NO_WRAP));
    }

    /**
     * 加密
     *
     * @param key 密钥
     * @param initVector 初始化向量
     * @param value 待加密的原始数据
     * @return 加密后的内容
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encrypt(final SecretKeySpec key, final byte[] initVector, final byte[] value)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(initVector));
        return cipher.doFinal(value);
    }

    /**
     * 加密
     *
     * @param key 密钥
     * @param initVector 初始化向量
     * @param value 待加密的原始数据
     * @return 加密后Base64编码的内容
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encryptReturnB64(final SecretKeySpec key, final byte[] initVector, final byte[] value)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(initVector));
        // The Base64 uses NO_WRAP, so the text has no line breaks and can be passed to decryptB64
        // unchanged.
        return Base64.encodeToString(cipher.doFinal(value), Base64.NO_WRAP);
    }

    /**
     * 生成密钥对象
     *
     * @param value 原始密钥
     * @return 密钥对象
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     */
    public static SecretKeySpec generateKey(final String value) throws UnsupportedEncodingException,
                                                                       NoSuchAlgorithmException {
        // The SHA-256 digest is always 32 bytes, so any input string yields an AES-256 key. The
        // same string always gives the same key.
        final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        // The bytes are taken as UTF-8, so the peer must hash the same characters with the same
        // charset to get the same key.
        byte[] bytes = value.getBytes(CHARSET);
        digest.update(bytes, 0, bytes.length);
        final byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }
}
