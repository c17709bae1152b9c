/*
 * Runs an ECIES round trip through ECEngine with a 256-bit key pair, then flips one ciphertext bit
 * and expects decryption to return null instead of the message.
 */
package kl.crypto.ec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.security.KeyPair;

import org.junit.Test;

/** ECIES (ECDH + KDF2/SHA-1 + HMAC-SHA1) through ECEngine, and its MAC check. */
public class ECEngineTest {

    @Test
    public void encryptsAndRejectsTamperedText() throws Exception {
        ECEngine engine = new ECEngine();
        KeyPair kp = engine.genKeyPair(256);
        byte[] msg = "ecies message".getBytes();

        byte[] enc = engine.pubEnc(kp.getPublic(), msg);
        assertArrayEquals(msg, engine.priDec(kp.getPrivate(), enc));

        // Flips the lowest bit of the byte at index 2; priDec reports the failed check by
        // returning null, not by throwing.
        enc[2] ^= 1;
        assertNull(engine.priDec(kp.getPrivate(), enc));
    }
}
