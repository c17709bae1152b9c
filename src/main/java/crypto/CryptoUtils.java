package crypto;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user fields the screens send (telephone, password, openId ...) with AES/ECB and
 * Base64, and decrypts the ones the server returns. The 16-byte key is the setting
 * "app.crypto.key" (a system property); without it each run uses a fresh random key.
 */
public class CryptoUtils {
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = key();

    private static byte[] key() {
        String setting = System.getProperty("app.crypto.key");
        if (setting != null) return setting.getBytes(StandardCharsets.UTF_8);
        byte[] k = new byte[16];
        new SecureRandom().nextBytes(k);
        return k;
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        if (text == null) return null;
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String encryptData(String text) {
        return encrypt(text);
    }

    public static String decrypt(String text) {
        if (text == null) return null;
        return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    public static String decryptData(String text) {
        return decrypt(text);
    }
}
