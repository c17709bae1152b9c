/*
 * Models a PKCS#10 certification request as an ASN.1 Sequence of the request info, a signature
 * algorithm and a signature bit string. The request info is itself a nested Sequence of version,
 * subject name, subject public key info and attributes. The order in which the constructors add
 * components fixes their order in each sequence. The getters return the live component objects, so
 * callers read or fill fields through them.
 */
package kl.security.pki.pkcs10;

import java.math.BigInteger;

import kl.security.asn1.BitString;
import kl.security.asn1.Sequence;
import kl.security.pki.pkcs6.Attributes;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.Name;
import kl.security.pki.x509.SignatureAlgorithmIdentifier;
import kl.security.pki.x509.SubjectPublicKeyInfo;
import kl.security.pki.x509.Version;
import kl.security.pki.x520.Identifiers;

public class CertificationRequest extends Sequence {

    /**
     * Non-static inner class, so each instance belongs to an enclosing CertificationRequest; the
     * outer field initializer creates it.
     */
    public class CertificationRequestInfo extends Sequence {
        private Version m_version = new Version("version");
        private Name m_subject;
        private SubjectPublicKeyInfo m_subjectPKInfo;
        private Attributes m_attributes;

        public CertificationRequestInfo() {
            super();

            // The version starts at 0.
            m_version.setValue(BigInteger.valueOf(0L));
            addComponent(m_version);

            m_subject = new Name("subject");
            addComponent(m_subject);

            m_subjectPKInfo = new SubjectPublicKeyInfo("subjectPKInfo");
            addComponent(m_subjectPKInfo);

            m_attributes = new Attributes("attributes");
            // context-specific tag [0], implicit
            m_attributes.setTag(128,0,1,false);
            addComponent(m_attributes);
        }

        public CertificationRequestInfo(String p_id) {
            this();

            setIdentifier(p_id);
        }
    }

    /**
     * A field initializer runs before the constructor body, so this object already exists when the
     * constructor adds it as the first component.
     */
    private CertificationRequestInfo m_certificationRequestInfo
            = new CertificationRequestInfo("certificationRequestInfo");
    private SignatureAlgorithmIdentifier m_signatureAlgorithm;
    private BitString m_signature;

    public CertificationRequest() {
        super();
        addComponent(m_certificationRequestInfo);
        m_signatureAlgorithm = new SignatureAlgorithmIdentifier("signatureAlgorithm");
        addComponent(m_signatureAlgorithm);
        m_signature = new BitString("signature");
        addComponent(m_signature);
    }

    public Attributes getAttributes() {
        return m_certificationRequestInfo.m_attributes;
    }

    public CertificationRequestInfo getCertificationRequestInfo() {
        return m_certificationRequestInfo;
    }

    public BitString getSignature() {
        return m_signature;
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return m_signatureAlgorithm;
    }

    public Name getSubject() {
        return m_certificationRequestInfo.m_subject;
    }

    /**
     * Touches the x520 Identifiers class first so that commonName has its value before it is used
     * as the lookup key in the subject Name.
     */
    public String getSubjectCommonName() {
        Identifiers.touch();
        return getSubject().getAttributeValue(Identifiers.commonName);
    }

    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        return m_certificationRequestInfo.m_subjectPKInfo;
    }

    public Version getVersion() {
        return m_certificationRequestInfo.m_version;
    }

    /**
     * Sets the identifier only after this() has built and added every component.
     */
    public CertificationRequest(String p_id) {
        this();
        setIdentifier(p_id);
    }
}
