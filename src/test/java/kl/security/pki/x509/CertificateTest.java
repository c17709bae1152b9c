package kl.security.pki.x509;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

/** PKI job: X.509 certificate decode (an openssl-made DER certificate, checked against the JDK). */
public class CertificateTest {

    @Test
    public void decodesLikeTheJdk() throws Exception {
        byte[] der;
        try (InputStream in = getClass().getResourceAsStream("cert.der")) {
            der = in.readAllBytes();
        }
        X509Certificate jdk = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));

        Certificate cert = new Certificate();
        cert.decode(der);

        assertArrayEquals(der, cert.encode());
        assertEquals("Test Signer", cert.getSubjectCommonName());
        assertEquals("Test Signer", cert.getIssuerCommonName());
        assertEquals(jdk.getSerialNumber(), cert.getSerialNumber().getValue());
        assertEquals(jdk.getNotBefore(), cert.getValidFromValue());
        assertEquals(jdk.getNotAfter(), cert.getValidToValue());
        assertArrayEquals(jdk.getPublicKey().getEncoded(), cert.getPublicKey().getEncoded());
        byte[] ski = jdk.getExtensionValue("2.5.29.14");
        assertArrayEquals(java.util.Arrays.copyOfRange(ski, 2, ski.length),
                (byte[]) cert.getExtension(Identifiers.id_ce_subjectKeyIdentifier).getValue());
        assertEquals(jdk, cert.certKoal2Java());
    }
}
