/*
 * Helpers for symmetric encryption to and from Base64 text, for digests rendered as Base64 or hex,
 * and for random alphanumeric strings. Both cipher helpers build their key with
 * AESCryptUtils.generateKey from SEED, so they share one key source for as long as the class stays
 * loaded.
 */
package kl.cds.android.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import kl.cds.api.client.logic.utils.AESCryptUtils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

public class EncryptUtil {
    public EncryptUtil() {
    }

    /**
     * Set once by the static block to 16 random characters, and drawn afresh each time the class
     * is loaded.
     */
    public static final String SEED;

    static {
        SEED = getRandomString(16); //16位随机种子，后面用于生成加解密的固定key
    }

    /**
     * pbTransKey goes to AESCryptUtils beside the seeded key; both checked exceptions are rethrown
     * as IllegalStateException with the cause attached.
     */
    public static String B64_SM4Encrypt(byte[] pbTransKey, byte[] pbSourData) {
        try {
            return AESCryptUtils.encryptReturnB64(AESCryptUtils.generateKey(SEED), pbTransKey, pbSourData);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * The input bytes become a String in the platform charset before Base64 decoding, and the
     * plaintext is turned back into a String the same way; any failure ends in an
     * IllegalStateException that carries no cause.
     */
    public static String B64_SM4Decrypt(byte[] pbTransKey, byte[] pbSourData) {
        try {
            byte[] result = AESCryptUtils.decryptB64(AESCryptUtils.generateKey(SEED), pbTransKey, new String(pbSourData));
            return new String(result);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("SM4 decrypt failed");
    }

    public static String Base64_SM3(byte[] pbInData) throws NoSuchAlgorithmException {
        // A provider instance is passed straight to getInstance, so SM3 does not depend on a
        // globally registered BouncyCastle provider.
        MessageDigest sm3 = MessageDigest.getInstance("SM3",new BouncyCastleProvider());
        // 获得sm3摘要字节数组
        byte[] pbOutHash = sm3.digest(pbInData);
        return new String(Base64.encode(pbOutHash));
    }

    /**
     * Returns the SHA-1 digest as lowercase hex, 40 characters for any input.
     */
    public static String SHA1_PubKey(byte[] bytes) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] digest = messageDigest.digest(bytes);
        return Hex.toHexString(digest);
    }


    /**
     * 返回字符串的长度可以设置
     */
    public static String getRandomString(int length) {
        //字符串
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        //随机数
        SecureRandom random = new SecureRandom();
        // Each of the length characters is picked uniformly from the 62 letters and digits; a
        // length of zero or below never enters the loop and yields an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        //根据length循环
        for(int i=0;i<length;i++){
            //获得随机数
            int number = random.nextInt(base.length());
            //根据number每次获取一个字符，拼接在stringBuffer后面
            stringBuffer.append(base.charAt(number));
        }
        //转成String返回
        return stringBuffer.toString();
    }
}
