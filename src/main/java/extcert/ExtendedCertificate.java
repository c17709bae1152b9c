/*
 * Models a PKCS#6 extended certificate as a tree of ASN.1 component objects, and the order in
 * which they are added fixes the order of the fields. The getters return the same component
 * objects that sit in the tree, so values read or set through them are this structure's own
 * values.
 */
package extcert;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.SequenceType;

import asn1.AlgorithmIdentifier;
import asn1.Certificate2;

/**
 * PKCS#6 ExtendedCertificate ::= SEQUENCE { extendedCertificateInfo SEQUENCE { version INTEGER,
 * certificate Certificate, attributes SET OF Attribute }, signatureAlgorithm, signature BIT
 * STRING }
 */
public class ExtendedCertificate extends SequenceType {
    private SequenceType info = new SequenceType("extendedCertificateInfo");
    private AsnInteger version = new AsnInteger("version");
    private Certificate2 certificate = new Certificate2("certificate");
    private Asn1TypedSetOf attributes = new Asn1TypedSetOf("attributes");
    private AlgorithmIdentifier signatureAlgorithm = new AlgorithmIdentifier("signatureAlgorithm");
    private BitString signature = new BitString("signature");

    public ExtendedCertificate() {
        info.addComponent(version);
        info.addComponent(certificate);
        // Set before the attribute set is added to the inner sequence, so each attribute element
        // is held as Asn1Any.
        attributes.setComponentClass(Asn1Any.class);
        info.addComponent(attributes);
        addComponent(info);
        addComponent(signatureAlgorithm);
        addComponent(signature);
    }

    public ExtendedCertificate(String identifier) {
        this();
        // Runs after this() has built every component, so only the name of the structure changes.
        setIdentifier(identifier);
    }

    public AsnInteger getVersion() {
        return version;
    }

    public Certificate2 getCertificate() {
        return certificate;
    }

    public Asn1TypedSetOf getAttributes() {
        return attributes;
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public BitString getSignature() {
        return signature;
    }
}
