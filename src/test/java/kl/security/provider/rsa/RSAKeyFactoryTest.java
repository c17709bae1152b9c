/*
 * Checks that RSAKeyFactory parses JDK-made PKCS#8 private and X.509 public encodings into keys
 * that re-encode byte for byte. It also checks that PKCS5Padding fills to a block boundary, strips
 * that fill again, and rejects a fill whose bytes disagree.
 */
package kl.security.provider.rsa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;

import kl.security.provider.PKCS5Padding;
import org.junit.Test;

/** RSA keys (PKCS#8 / X.509 round trip against the JDK) and PKCS#5 padding. */
public class RSAKeyFactoryTest {

    @Test
    public void readsAndWritesJdkKeys() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        KeyPair kp = g.generateKeyPair();
        RSAKeyFactory factory = new RSAKeyFactory();

        PrivateKey priv = factory.engineGeneratePrivate(new PKCS8EncodedKeySpec(kp.getPrivate().getEncoded()));
        RSAPrivateCrtKey jdk = (RSAPrivateCrtKey) kp.getPrivate();
        // Comparing the CRT coefficient shows the parsed key keeps its Chinese Remainder fields,
        // and the cast requires the factory to return an RSAPrivateCrtKey.
        assertEquals(jdk.getCrtCoefficient(), ((RSAPrivateCrtKey) priv).getCrtCoefficient());
        assertArrayEquals(jdk.getEncoded(), priv.getEncoded());

        PublicKey pub = factory.engineGeneratePublic(new X509EncodedKeySpec(kp.getPublic().getEncoded()));
        assertArrayEquals(kp.getPublic().getEncoded(), pub.getEncoded());
    }

    @Test
    public void padsAndChecksPkcs5() throws Exception {
        PKCS5Padding padding = new PKCS5Padding();
        byte[] padded = padding.encode(new byte[13], 16);
        // 13 bytes in a 16-byte block leave 3 to fill, so each pad byte holds the value 3.
        assertArrayEquals(new byte[] {3, 3, 3}, java.util.Arrays.copyOfRange(padded, 13, 16));
        assertArrayEquals(new byte[13], padding.decode(padded));
        // Changing the middle pad byte from 3 to 2 breaks the run of equal values, which decode
        // must reject.
        padded[14] = 2;
        try {
            padding.decode(padded);
            throw new AssertionError("bad padding accepted");
        } catch (BadPaddingException expected) {
        }
    }
}
