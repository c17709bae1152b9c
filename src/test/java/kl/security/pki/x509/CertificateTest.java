/*
 * Checks the X.509 types against the JDK and BouncyCastle. A DER certificate stored as a resource
 * must re-encode byte for byte and agree with the JDK's parse on names, serial number, validity,
 * public key and subject key identifier. An authority key identifier must encode the key
 * identifier it was given. assertReencodes builds attribute certificates with BouncyCastle,
 * holding a role, or a group and a charging identity, decodes them, requires the re-encoding to
 * match exactly and returns the decoded certificate for further checks.
 */
package kl.security.pki.x509;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.RoleSyntax;
import org.bouncycastle.asn1.x509.X509AttributeIdentifiers;
import org.bouncycastle.cert.AttributeCertificateHolder;
import org.bouncycastle.cert.AttributeCertificateIssuer;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v2AttributeCertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

/** X.509 certificate decode (an openssl-made DER certificate, checked against the JDK); attribute certificate decode (role, group and charging identity). */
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
        // The JDK returns the extension value wrapped in an outer OCTET STRING; skipping its tag
        // and one-byte length (valid for lengths under 128) leaves the extnValue contents that
        // getExtension returns.
        assertArrayEquals(java.util.Arrays.copyOfRange(ski, 2, ski.length),
                (byte[]) cert.getExtension(Identifiers.id_ce_subjectKeyIdentifier).getValue());
        assertEquals(jdk, cert.certKoal2Java());
    }

    /** A key identifier given through the authority key identifier's setter is the one encoded. */
    @Test
    public void authorityKeyIdentifierEncodesSetKeyIdentifier() throws Exception {
        byte[] id = {1, 2, 3, 4};
        KeyIdentifier keyIdentifier = new KeyIdentifier("keyIdentifier");
        // Gives the identifier the context-specific class 0x80 with tag number 0, which is the
        // keyIdentifier [0] slot in the authority key identifier.
        keyIdentifier.setTag(0x80, 0, 1, true);
        keyIdentifier.setValue(id);
        AuthorityKeyIdentifier aki = new AuthorityKeyIdentifier();
        aki.setKeyIdentifier(keyIdentifier);
        assertArrayEquals(id, org.bouncycastle.asn1.x509.AuthorityKeyIdentifier.getInstance(aki.encode()).getKeyIdentifier());
    }

    @Test
    public void attributeCertificateKeepsHolderAndIssuer() throws Exception {
        // A role given as a URI with no role authority.
        assertReencodes(X509AttributeIdentifiers.id_at_role, new RoleSyntax(new GeneralName(GeneralName.uniformResourceIdentifier, "urn:role:signer")));
    }

    @Test
    public void roleWithRoleAuthorityReencodes() throws Exception {
        assertReencodes(X509AttributeIdentifiers.id_at_role, new RoleSyntax(new GeneralNames(new GeneralName(new X500Name("CN=Role Authority,O=example"))),
                new GeneralName(GeneralName.uniformResourceIdentifier, "urn:role:signer")));
    }

    @Test
    public void groupAndChargingIdentityWithPolicyAuthority() throws Exception {
        AttributeCertificate cert = assertReencodes(
                X509AttributeIdentifiers.id_aca_group, ietfAttribute(new GeneralNames(new GeneralName(new X500Name("CN=Group Authority,O=example"))),
                        new DERUTF8String("admins"), new DERUTF8String("signers")),
                X509AttributeIdentifiers.id_aca_chargingIdentity, ietfAttribute(new GeneralNames(new GeneralName[] {
                        new GeneralName(GeneralName.uniformResourceIdentifier, "https://billing.example/"),
                        new GeneralName(GeneralName.rfc822Name, "billing@example.com") }), new DERUTF8String("account-42")));

        // The decoded group values come back as strings in their encoded order.
        assertArrayEquals(new String[] { "admins", "signers" }, cert.getAttribute().getGroup());
        assertArrayEquals(new String[] { "account-42" }, cert.getAttribute().getChargingIdentity());
    }

    /** An RFC 5755 IetfAttrSyntax: policyAuthority [0] IMPLICIT GeneralNames, then the values (BouncyCastle's own IetfAttrSyntax writes [0] EXPLICIT). */
    private static DERSequence ietfAttribute(GeneralNames policyAuthority, ASN1Encodable... values) {
        // false makes the tag IMPLICIT, so the GeneralNames sequence takes the [0] tag in place of
        // its own SEQUENCE tag.
        return new DERSequence(new ASN1Encodable[] { new DERTaggedObject(false, 0, policyAuthority), new DERSequence(values) });
    }

    /** An attribute certificate with these attributes (type, value, type, value ...) made by BouncyCastle, decoded and re-encoded. */
    private AttributeCertificate assertReencodes(ASN1Encodable... attributes) throws Exception {
        byte[] der;
        try (InputStream in = getClass().getResourceAsStream("cert.der")) {
            der = in.readAllBytes();
        }
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // A throwaway 1024-bit RSA key signs the certificate; the signature is never verified,
        // only the re-encoding is compared.
        gen.initialize(1024);
        KeyPair kp = gen.generateKeyPair();
        // The holder is taken from the resource certificate, and the certificate has issuer CN=AA,
        // serial 10, and validity from the epoch to one day later (86,400,000 ms).
        X509v2AttributeCertificateBuilder builder = new X509v2AttributeCertificateBuilder(new AttributeCertificateHolder(new X509CertificateHolder(der)),
                new AttributeCertificateIssuer(new X500Name("CN=AA,O=example")), BigInteger.TEN,
                new Date(0), new Date(86400000L));
        // Arguments come in type and value pairs, so an odd count would make attributes[i + 1]
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < attributes.length; i += 2) {
            builder.addAttribute((ASN1ObjectIdentifier) attributes[i], attributes[i + 1]);
        }
        byte[] ac = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())).getEncoded();

        AttributeCertificate cert = new AttributeCertificate();
        cert.decode(ac);

        assertArrayEquals(ac, cert.encode());
        return cert;
    }
}
