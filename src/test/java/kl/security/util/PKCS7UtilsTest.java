/*
 * Reads a certificate from a PKCS#12 file and makes a detached PKCS#7 signature over some text
 * with the same file. BouncyCastle's CMS then checks that the signer, the messageDigest attribute
 * and the RSA signature all match.
 */
package kl.security.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.junit.Test;

/**
 * PKCS#12 read (certificate and key from an openssl-made PFX) and PKCS#7 detached
 * signing (SHA-1 with RSA over the messageDigest attribute), read back with BouncyCastle's CMS.
 */
public class PKCS7UtilsTest {

    @Test
    public void signsDetachedFromPfx() throws Exception {
        String pfx = new File(getClass().getResource("signer.pfx").toURI()).getPath();
        byte[] data = "to be signed".getBytes();

        X509Certificate cert = PKCS7Utils.getCertificate(pfx, "123456".toCharArray()).certKoal2Java();
        assertEquals("CN=Test Signer,O=Test Org,C=CN", cert.getSubjectX500Principal().getName());

        byte[] p7 = PKCS7Utils.signP7Detach(data, pfx, "123456");
        CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(data), p7);
        SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
        // The signer is identified by issuer and serial, so the serial must be that of the PFX
        // certificate.
        assertEquals(cert.getSerialNumber(), signer.getSID().getSerialNumber());
        byte[] digest = ((ASN1OctetString) signer.getSignedAttributes()
                .get(PKCSObjectIdentifiers.pkcs_9_at_messageDigest).getAttrValues().getObjectAt(0)).getOctets();
        // The messageDigest attribute must equal the SHA-1 hash of the content passed in, since
        // the content itself is not carried in the signature.
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(data), digest);
        Signature rsa = Signature.getInstance("SHA1withRSA");
        rsa.initVerify(cert);
        // With signed attributes present, the signature covers their DER encoding rather than the
        // data, so that encoding is what SHA1withRSA verifies.
        rsa.update(signer.getEncodedSignedAttributes());
        assertTrue(rsa.verify(signer.getSignature()));
    }
}
