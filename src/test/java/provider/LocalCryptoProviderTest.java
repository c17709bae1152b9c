package provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The JCA provider's RSA key pairs, HmacSHA1 (against the JDK) and LOCAL key store. */
public class LocalCryptoProviderTest {

    @Test
    public void servesKeysMacAndKeyStore() throws Exception {
        Provider p = new LocalCryptoProvider();
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", p);
        g.initialize(1024);
        PrivateKey key = g.generateKeyPair().getPrivate();

        byte[] secret = "key".getBytes();
        byte[] data = "The quick brown fox".getBytes();
        Mac ours = Mac.getInstance("HmacSHA1", p);
        ours.init(new SecretKeySpec(secret, "HmacSHA1"));
        Mac jdk = Mac.getInstance("HmacSHA1");
        jdk.init(new SecretKeySpec(secret, "HmacSHA1"));
        assertArrayEquals(jdk.doFinal(data), ours.doFinal(data));

        File file = File.createTempFile("local", ".prl");
        System.setProperty("koal.keystore.local", file.getPath());
        try {
            KeyStore out = KeyStore.getInstance("LOCAL", p);
            out.load(null, null);
            java.security.cert.Certificate cert = java.security.cert.CertificateFactory.getInstance("X.509")
                    .generateCertificate(getClass().getResourceAsStream("/kl/security/pki/x509/cert.der"));
            out.setKeyEntry("me", key, null, new java.security.cert.Certificate[] {cert});
            out.store(null, null);
            KeyStore in = KeyStore.getInstance("LOCAL", p);
            in.load(null, null);
            assertEquals(1, in.size());
            assertArrayEquals(key.getEncoded(), in.getKey("me", null).getEncoded());
        } finally {
            System.clearProperty("koal.keystore.local");
            file.delete();
        }
    }
}
