package kl.security.pki.x509;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.junit.Test;

import kl.security.asn1.AsnInteger;

/** DER of certificate policy entries, checked against BouncyCastle. */
public class CertPolicyTest {

    @Test
    public void policyWithoutQualifiersEncodesAsIdentifierOnly() throws Exception {
        byte[] expected = new DERSequence(new ASN1ObjectIdentifier("2.5.29.32.0")).getEncoded();

        PolicyInformation out = new PolicyInformation("PolicyInformation");
        out.getPolicyIdentifier().setValue("2.5.29.32.0");
        assertArrayEquals(expected, out.encode());

        PolicyInformation in = new PolicyInformation("PolicyInformation");
        in.decode(expected);
        assertEquals("2.5.29.32.0", in.getPolicyIdentifier().toString());
    }
}
