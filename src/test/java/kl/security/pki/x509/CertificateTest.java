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

/** PKI job: X.509 certificate decode (an openssl-made DER certificate, checked against the JDK); attribute certificate decode. */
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

    @Test
    public void attributeCertificateKeepsHolderAndIssuer() throws Exception {
        assertReencodes(new RoleSyntax(new GeneralName(GeneralName.uniformResourceIdentifier, "urn:role:signer")));
    }

    @Test
    public void roleWithRoleAuthorityReencodes() throws Exception {
        assertReencodes(new RoleSyntax(new GeneralNames(new GeneralName(new X500Name("CN=Role Authority,O=example"))),
                new GeneralName(GeneralName.uniformResourceIdentifier, "urn:role:signer")));
    }

    private void assertReencodes(RoleSyntax role) throws Exception {
        byte[] der;
        try (InputStream in = getClass().getResourceAsStream("cert.der")) {
            der = in.readAllBytes();
        }
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair kp = gen.generateKeyPair();
        byte[] ac = new X509v2AttributeCertificateBuilder(new AttributeCertificateHolder(new X509CertificateHolder(der)),
                new AttributeCertificateIssuer(new X500Name("CN=AA,O=example")), BigInteger.TEN,
                new Date(0), new Date(86400000L)).addAttribute(X509AttributeIdentifiers.id_at_role,
                role).build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())).getEncoded();

        AttributeCertificate cert = new AttributeCertificate();
        cert.decode(ac);

        assertArrayEquals(ac, cert.encode());
    }
}
