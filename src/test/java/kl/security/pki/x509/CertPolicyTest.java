/*
 * Compares the DER written for certificate policy entries with encodings that BouncyCastle builds,
 * and decodes those same encodings back. PolicyInformation with only an identifier must encode as
 * a sequence holding just the OID. UserNotice must write noticeRef before explicitText and leave
 * out noticeRef when it was never filled in. Both text fields are DisplayText choices, so the
 * UTF8String alternative has to be selected with setActual before its value is set.
 */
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
        // 2.5.29.32.0 is the anyPolicy identifier; the expected encoding has no qualifiers field
        // at all.
        byte[] expected = new DERSequence(new ASN1ObjectIdentifier("2.5.29.32.0")).getEncoded();

        PolicyInformation out = new PolicyInformation("PolicyInformation");
        out.getPolicyIdentifier().setValue("2.5.29.32.0");
        assertArrayEquals(expected, out.encode());

        PolicyInformation in = new PolicyInformation("PolicyInformation");
        in.decode(expected);
        assertEquals("2.5.29.32.0", in.getPolicyIdentifier().toString());
    }

    @Test
    public void userNoticeHasNoticeRefBeforeExplicitText() throws Exception {
        ASN1EncodableVector numbers = new ASN1EncodableVector();
        numbers.add(new ASN1Integer(1));
        org.bouncycastle.asn1.x509.DisplayText organization = new org.bouncycastle.asn1.x509.DisplayText(
                org.bouncycastle.asn1.x509.DisplayText.CONTENT_TYPE_UTF8STRING, "Org");
        org.bouncycastle.asn1.x509.DisplayText hi = new org.bouncycastle.asn1.x509.DisplayText(
                org.bouncycastle.asn1.x509.DisplayText.CONTENT_TYPE_UTF8STRING, "Hi");
        byte[] both = new org.bouncycastle.asn1.x509.UserNotice(
                new org.bouncycastle.asn1.x509.NoticeReference(organization, numbers), hi).getEncoded();
        byte[] textOnly = new DERSequence(hi).getEncoded();

        UserNotice out = new UserNotice("userNotice");
        // The organization is a DisplayText choice, so its UTF8String alternative is selected
        // first and then given the value; setting the value alone would leave no alternative
        // chosen.
        out.getNoticeRef().getOrganization().setActual(out.getNoticeRef().getOrganization().getUTF8String());
        out.getNoticeRef().getOrganization().getUTF8String().setValue("Org");
        AsnInteger number = new AsnInteger();
        number.setValue(BigInteger.ONE);
        // One notice number, 1, matching the single integer in the BouncyCastle notice reference.
        out.getNoticeRef().getNoticeNumbers().addComponent(number);
        out.getExplicitText().setActual(out.getExplicitText().getUTF8String());
        out.getExplicitText().getUTF8String().setValue("Hi");
        assertArrayEquals(both, out.encode());

        UserNotice in = new UserNotice("userNotice");
        in.decode(both);
        assertEquals("Org", in.getNoticeRef().getOrganization().getActualValue());
        assertEquals("Hi", in.getExplicitText().getActualValue());

        UserNotice textOut = new UserNotice("userNotice");
        // noticeRef is never touched here, so it must be omitted, which leaves a sequence holding
        // only the UTF8 text.
        textOut.getExplicitText().setActual(textOut.getExplicitText().getUTF8String());
        textOut.getExplicitText().getUTF8String().setValue("Hi");
        assertArrayEquals(textOnly, textOut.encode());

        UserNotice textIn = new UserNotice("userNotice");
        textIn.decode(textOnly);
        assertEquals("Hi", textIn.getExplicitText().getActualValue());
    }
}
