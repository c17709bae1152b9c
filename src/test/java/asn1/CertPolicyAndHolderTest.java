package asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.NoticeReference;
import org.bouncycastle.asn1.x509.DisplayText;
import org.bouncycastle.asn1.x509.UserNotice;
import org.junit.Test;

import com.zentafen.security.asn1.AsnInteger;

/** DER of certificate policy entries and attribute certificate holders, checked against BouncyCastle. */
public class CertPolicyAndHolderTest {

    @Test
    public void holderWithOnlyEntityNameEncodesAndDecodes() throws Exception {
        byte[] expected = new DERSequence(new org.bouncycastle.asn1.DERTaggedObject(false, 1,
                new GeneralNames(new org.bouncycastle.asn1.x509.GeneralName(
                        org.bouncycastle.asn1.x509.GeneralName.dNSName, "example.com")))).getEncoded();

        asn1.GeneralName name = new asn1.GeneralName("name");
        name.setActual(name.getDnsName());
        name.getDnsName().setValue("example.com");
        Holder out = new Holder("Holder");
        out.getEntityName().addComponent(name);
        assertArrayEquals(expected, out.encode());

        Holder in = new Holder("Holder");
        in.decode(expected);
        assertEquals(1, in.getEntityName().getComponentCount());
        assertEquals("example.com", ((asn1.GeneralName) in.getEntityName().getComponent(0)).getValue());
    }

    @Test
    public void policyWithoutQualifiersEncodesAsIdentifierOnly() throws Exception {
        byte[] expected = new DERSequence(new ASN1ObjectIdentifier("2.5.29.32.0")).getEncoded();

        PolicyInformation out = new PolicyInformation("PolicyInformation");
        out.getPolicyIdentifier().setDotted("2.5.29.32.0");
        assertArrayEquals(expected, out.encode());

        PolicyInformation in = new PolicyInformation("PolicyInformation");
        in.decode(expected);
        assertEquals("2.5.29.32.0", in.getPolicyIdentifier().toString());
        assertEquals(0, in.getPolicyQualifiers().getComponentCount());
    }
}
