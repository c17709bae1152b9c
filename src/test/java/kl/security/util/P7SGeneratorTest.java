/*
 * Signs a short text with the key and certificate from a PKCS#12 file and pulls the base64
 * signature part out of the generated S/MIME message. It then verifies that part as detached CMS
 * against the original bytes.
 */
package kl.security.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import kl.security.pki.x509.Certificate;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.Test;

/** S/MIME signed text (detached .p7s part), verified with BouncyCastle's CMS. */
public class P7SGeneratorTest {

    @Test
    public void writesVerifiableSmime() throws Exception {
        String pfx = new File(getClass().getResource("signer.pfx").toURI()).getPath();
        Certificate cert = PKCS7Utils.getCertificate(pfx, "123456".toCharArray());
        PrivateKey key = PKCS7Utils.getPrivateKey(pfx, "123456".toCharArray());
        byte[] data = "hello smime".getBytes();

        String smime = new P7SGenerator().generateP7sStr(cert, key, data);
        assertTrue(smime.startsWith("MIME-Version: 1.0\nContent-Type: multipart/signed;"));
        // The signature part starts after its filename header line and blank line and runs to the
        // next blank line; its line breaks are removed before decoding.
        String b64 = smime.split("filename=\"smime.p7s\"\n\n")[1].split("\n\n")[0].replace("\n", "");

        // The content is passed separately because the signature is detached, so verification
        // fails unless the signature covers exactly these bytes.
        CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(data), Base64.decode(b64.getBytes()));
        SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
        X509Certificate jcert = cert.certKoal2Java();
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(jcert)));
    }
}
