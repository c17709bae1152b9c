/*
 * Turns the server's Base64 pay-code ciphertext back into UTF-8 text. Empty input and any decoding
 * or decryption failure both give an empty string.
 */
package payment.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts the pay code the server sends: Base64 of AES/ECB/PKCS5, key zero-padded to 16 bytes. */
public class PayCodeUtils {
    public static String decrypt(String content, String key) {
        if (PayUtils.isEmpty(content)) return "";
        try {
            // Arrays.copyOf pads a short key with zeros and cuts a long one. For example, a
            // 20-byte key keeps its first 16 bytes.
            byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
