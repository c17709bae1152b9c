/*
 * Builds and initialises JCE AES ciphers from the device's algorithm enum and a padding flag.
 * AESEncrypt chains getCipher, initCipher and a single doFinal, and wraps any failure in
 * DeviceException with code 1. The direction comes from mode, so the same call decrypts when given
 * Cipher.DECRYPT_MODE.
 */
package kl.certdevice.util.Sym;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kl.certdevice.constant.SymmAlgorithm;
import kl.certdevice.exception.DeviceException;

public class SymUtil {
    private static final String AES_KEY_ALGORITHM = "AES";

    /**
     * Sixteen ASCII '0' bytes, one AES block, used when CBC is requested without an IV.
     */
    private static final byte[] DEFAULT_IV = "0000000000000000".getBytes();

    public static byte[] AESEncrypt(SymmAlgorithm symmAlg, byte[] sessionKey, byte[] data, byte[] iv, int paddingScheme, int mode) throws DeviceException {

        byte[] out = null;
        try {
            Cipher cipher = getCipher(symmAlg, paddingScheme);
            initCipher(cipher, symmAlg, sessionKey, iv, mode);
            out = cipher.doFinal(data);
        } catch (Exception e) {
            throw new DeviceException(1, e);
        }

        return out;
    }

    public static Cipher getCipher(SymmAlgorithm symmAlg, int paddingScheme) throws NoSuchAlgorithmException, NoSuchPaddingException {
        String algorithmName;
        // Any value other than SGD_AES_CBC selects ECB. paddingScheme 0 means no padding and any
        // other value means PKCS5, so (SGD_AES_CBC, 1) gives "AES/CBC/PKCS5Padding".
        if (symmAlg == SymmAlgorithm.SGD_AES_CBC) {
            algorithmName = "AES/CBC";
        } else {
            algorithmName = "AES/ECB";
        }
        if (paddingScheme == 0) {
            algorithmName += "/NoPadding";
        } else {
            algorithmName += "/PKCS5Padding";
        }
        return Cipher.getInstance(algorithmName);
    }

    public static void initCipher(Cipher cipher, SymmAlgorithm symmAlg, byte[] sessionKey, byte[] iv, int mode) throws InvalidAlgorithmParameterException, InvalidKeyException {
        // The key must be a length AES accepts (16, 24 or 32 bytes), or cipher.init throws
        // InvalidKeyException.
        Key key = new SecretKeySpec(sessionKey, AES_KEY_ALGORITHM);
        if (symmAlg == SymmAlgorithm.SGD_AES_CBC) {
            if (iv == null) {
                iv = DEFAULT_IV;
            }
            cipher.init(mode, key, new IvParameterSpec(iv));
        } else {
            cipher.init(mode, key);
        }
    }

    public static boolean isAES(SymmAlgorithm symmAlg) {
        return symmAlg == SymmAlgorithm.SGD_AES_CBC
                || symmAlg == SymmAlgorithm.SGD_AES_ECB;
    }
}
