/*
 * Builds the PKCS#10 request as nested components. The constructor puts version, subject, public
 * key info and attributes into the inner info sequence, then adds info, algorithm and signature to
 * the outer sequence. Getters hand back those same component objects, so callers fill or read them
 * in place, and the values travel with any encoding of this sequence.
 */
package app.certificate;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.SequenceType;

import asn1.AlgorithmIdentifier;
import asn1.DistinguishedName2;
import asn1.SubjectPublicKeyInfo;

/**
 * PKCS#10 CertificationRequest ::= SEQUENCE { certificationRequestInfo SEQUENCE { version
 * INTEGER, subject Name, subjectPKInfo SubjectPublicKeyInfo, attributes [0] IMPLICIT SET OF
 * Attribute }, signatureAlgorithm AlgorithmIdentifier, signature BIT STRING }
 */
public class CertificationRequest extends SequenceType {
    private SequenceType info = new SequenceType("certificationRequestInfo");
    private AsnInteger version = new AsnInteger("version");
    private DistinguishedName2 subject = new DistinguishedName2("subject");
    private SubjectPublicKeyInfo subjectPKInfo = new SubjectPublicKeyInfo("subjectPKInfo");
    private Asn1TypedSetOf attributes = new Asn1TypedSetOf("attributes");
    private AlgorithmIdentifier signatureAlgorithm = new AlgorithmIdentifier("signatureAlgorithm");
    private BitString signature = new BitString("signature");

    public CertificationRequest() {
        // Components are added in the order the SEQUENCE lists them; reordering these calls would
        // change the encoded field order.
        info.addComponent(version);
        info.addComponent(subject);
        info.addComponent(subjectPKInfo);
        // Attribute entries are held as Asn1Any, so they are not tied to one attribute class.
        attributes.setComponentClass(Asn1Any.class);
        attributes.setTag(128, 0, 1, false);
        info.addComponent(attributes);
        addComponent(info);
        addComponent(signatureAlgorithm);
        addComponent(signature);
    }

    /**
     * this() builds every component before the identifier is set.
     */
    public CertificationRequest(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public SequenceType getCertificationRequestInfo() {
        return info;
    }

    public AsnInteger getVersion() {
        return version;
    }

    public DistinguishedName2 getSubject() {
        return subject;
    }

    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        return subjectPKInfo;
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
