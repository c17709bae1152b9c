package pkcs12;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import asn1.Certificate2;
import org.junit.Test;

/** PKCS#12 write (Pfx), read back by the JDK's PKCS12 KeyStore. */
public class PfxTest {

    @Test
    public void writesPfxTheJdkReads() throws Exception {
        char[] pwd = "123456".toCharArray();
        KeyStore in = KeyStore.getInstance("PKCS12");
        try (InputStream s = getClass().getResourceAsStream("/kl/security/util/signer.pfx")) {
            in.load(s, pwd);
        }
        String alias = in.aliases().nextElement();
        PrivateKey key = (PrivateKey) in.getKey(alias, pwd);
        X509Certificate cert = (X509Certificate) in.getCertificate(alias);
        Certificate2 cert2 = new Certificate2();
        cert2.decode(cert.getEncoded());

        byte[] pfx = new Pfx(key, cert2, pwd).encode();

        KeyStore out = KeyStore.getInstance("PKCS12");
        out.load(new ByteArrayInputStream(pfx), pwd);
        String outAlias = out.aliases().nextElement();
        assertEquals("test signer", outAlias);
        assertArrayEquals(key.getEncoded(), out.getKey(outAlias, pwd).getEncoded());
        assertEquals(cert, out.getCertificate(outAlias));

        Pfx decoded = new Pfx();
        decoded.decode(pfx);
        assertEquals(2000, decoded.getMacData().getIterations().intValue());
    }
}
