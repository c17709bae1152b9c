/*
 * Round-trip tests of the project's ASN.1 classes. Each test builds the expected DER with
 * BouncyCastle, encodes a hand-filled project object and compares the bytes. It then decodes those
 * bytes into a fresh object and reads the fields back. Choice types such as GeneralName and
 * DisplayText get their alternative through setActual before a value is set. Optional parts left
 * unfilled are expected to be left out of the encoding.
 */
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
        // Expected encoding: a SEQUENCE holding only entityName as implicit tag [1] over
        // GeneralNames, with one dNSName "example.com".
        byte[] expected = new DERSequence(new org.bouncycastle.asn1.DERTaggedObject(false, 1,
                new GeneralNames(new org.bouncycastle.asn1.x509.GeneralName(
                        org.bouncycastle.asn1.x509.GeneralName.dNSName, "example.com")))).getEncoded();

        asn1.GeneralName name = new asn1.GeneralName("name");
        // Selects the dNSName alternative of the choice. Setting the value alone would leave the
        // alternative to encode unchosen.
        name.setActual(name.getDnsName());
        name.getDnsName().setValue("example.com");
        Holder out = new Holder("Holder");
        out.getEntityName().addComponent(name);
        assertArrayEquals(expected, out.encode());

        Holder in = new Holder("Holder");
        in.decode(expected);
        assertEquals(1, in.getEntityName().getComponentCount());
        // Decoding must rebuild one GeneralName whose getValue gives back the DNS string.
        assertEquals("example.com", ((asn1.GeneralName) in.getEntityName().getComponent(0)).getValue());
    }

    @Test
    public void policyWithoutQualifiersEncodesAsIdentifierOnly() throws Exception {
        // 2.5.29.32.0 is the X.509 anyPolicy identifier. With no qualifiers, the SEQUENCE holds
        // the OID alone, so even an empty qualifier SEQUENCE would add bytes and fail the compare.
        byte[] expected = new DERSequence(new ASN1ObjectIdentifier("2.5.29.32.0")).getEncoded();

        PolicyInformation out = new PolicyInformation("PolicyInformation");
        out.getPolicyIdentifier().setDotted("2.5.29.32.0");
        assertArrayEquals(expected, out.encode());

        PolicyInformation in = new PolicyInformation("PolicyInformation");
        in.decode(expected);
        assertEquals("2.5.29.32.0", in.getPolicyIdentifier().toString());
        assertEquals(0, in.getPolicyQualifiers().getComponentCount());
    }

    @Test
    public void userNoticeHasNoticeRefBeforeExplicitText() throws Exception {
        ASN1EncodableVector numbers = new ASN1EncodableVector();
        numbers.add(new ASN1Integer(1));
        // The full notice: noticeRef (organization "Org" as UTF8String, notice numbers {1}) comes
        // before explicitText "Hi".
        byte[] both = new UserNotice(new NoticeReference(new DisplayText(DisplayText.CONTENT_TYPE_UTF8STRING, "Org"),
                numbers), new DisplayText(DisplayText.CONTENT_TYPE_UTF8STRING, "Hi")).getEncoded();
        // With noticeRef absent, the notice is a SEQUENCE holding only the UTF8String "Hi".
        byte[] textOnly = new DERSequence(new DERUTF8String("Hi")).getEncoded();

        asn1.UserNotice out = new asn1.UserNotice("userNotice");
        // The organization is a DisplayText choice. Picking UTF8String makes its tag match
        // BouncyCastle's CONTENT_TYPE_UTF8STRING.
        out.getNoticeRef().getOrganization().setActual(out.getNoticeRef().getOrganization().getUtf8String());
        out.getNoticeRef().getOrganization().getUtf8String().setValue("Org");
        AsnInteger number = new AsnInteger();
        number.setValue(BigInteger.ONE);
        out.getNoticeRef().getNoticeNumbers().addComponent(number);
        out.getExplicitText().setActual(out.getExplicitText().getUtf8String());
        out.getExplicitText().getUtf8String().setValue("Hi");
        assertArrayEquals(both, out.encode());

        asn1.UserNotice in = new asn1.UserNotice("userNotice");
        in.decode(both);
        assertEquals("Org", in.getNoticeRef().getOrganization().getText());
        assertEquals("Hi", in.getExplicitText().getText());

        // noticeRef is never touched on this object, so its encoding must omit it entirely.
        asn1.UserNotice textOut = new asn1.UserNotice("userNotice");
        textOut.getExplicitText().setActual(textOut.getExplicitText().getUtf8String());
        textOut.getExplicitText().getUtf8String().setValue("Hi");
        assertArrayEquals(textOnly, textOut.encode());

        asn1.UserNotice textIn = new asn1.UserNotice("userNotice");
        textIn.decode(textOnly);
        assertEquals("Hi", textIn.getExplicitText().getText());
    }

    @Test
    public void profileIssuerSerialHoldsIssuerNames() throws Exception {
        // An IssuerSerial with issuer dNSName "ca.example.com", serial 7, and no issuerUID.
        byte[] expected = new org.bouncycastle.asn1.x509.IssuerSerial(new GeneralNames(
                new org.bouncycastle.asn1.x509.GeneralName(org.bouncycastle.asn1.x509.GeneralName.dNSName,
                        "ca.example.com")), BigInteger.valueOf(7)).getEncoded();

        asn1.profile.IssuerSerial in = new asn1.profile.IssuerSerial("IssuerSerial");
        in.decode(expected);
        assertEquals(BigInteger.valueOf(7), in.getSerialNumber().getValue());
        // Re-encoding the decoded object must reproduce the input exactly, so decoding neither
        // drops nor adds fields.
        assertArrayEquals(expected, in.encode());
    }
}
