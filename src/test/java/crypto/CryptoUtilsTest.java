/*
 * Round-trips an 11-digit string through encryptData and decrypt, requiring the sent form to
 * differ from the input. Also round-trips a Chinese name through encrypt and decrypt.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** CryptoUtils, the field encryption the login and account screens call. */
public class CryptoUtilsTest {

    @Test
    public void encryptsAndDecryptsFields() {
        String phone = "13800138000";
        String sent = CryptoUtils.encryptData(phone);
        assertNotEquals(phone, sent);
        assertEquals(phone, CryptoUtils.decrypt(sent));
        assertEquals("张三", CryptoUtils.decrypt(CryptoUtils.encrypt("张三")));
    }
}
