/*
 * Decodes a DER PKCS#10 request stored as a resource and checks that re-encoding reproduces the
 * same bytes, then reads the subject common name and the signature algorithm, and finally verifies
 * the signature with the JDK.
 */
package kl.security.pki.pkcs10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.security.Signature;

import org.junit.Test;

/** PKCS#10 request decode (an openssl-made CSR; its signature checked with the JDK). */
public class CertificationRequestTest {

    @Test
    public void decodesOpensslRequest() throws Exception {
        byte[] der;
        try (InputStream in = getClass().getResourceAsStream("req.der")) {
            der = in.readAllBytes();
        }
        CertificationRequest csr = new CertificationRequest();
        csr.decode(der);

        assertArrayEquals(der, csr.encode());
        assertEquals("Test Requester", csr.getSubjectCommonName());
        // This is the sha256WithRSAEncryption identifier, which is why SHA256withRSA is used
        // below.
        assertEquals("1.2.840.113549.1.1.11", csr.getSignatureAlgorithm().getAlgorithm().toString());

        Signature sha256rsa = Signature.getInstance("SHA256withRSA");
        sha256rsa.initVerify(csr.getSubjectPublicKeyInfo().getPublicKey());
        // The signature covers the DER of the request info, so checking it against the re-encoded
        // info relies on the byte-exact round trip asserted above.
        sha256rsa.update(csr.getCertificationRequestInfo().encode());
        byte[] sig = (byte[]) csr.getSignature().getValue();
        assertTrue(sha256rsa.verify(sig));
    }
}
