/*
 * Models one revoked-certificate entry of a CRL as an ASN.1 SEQUENCE of the certificate serial
 * number, the revocation time and optional entry extensions. Each part is exposed as a live
 * component.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

public class RevokedCertificate
    extends Sequence
{
    private CertificateSerialNumber m_userCertificate;
    private Time m_revocationDate;
    private Extensions m_crlEntryExtensions;

    public RevokedCertificate()
    {
        super();

        m_userCertificate = new CertificateSerialNumber("certificateSerialNumber");
        addComponent(m_userCertificate);
        m_revocationDate = new Time("revocationDate");
        addComponent(m_revocationDate);
        m_crlEntryExtensions = new Extensions("crlEntryExtensions");
        // Marked optional because entry extensions may be absent from an encoded entry.
        m_crlEntryExtensions.setOptional(true);
        addComponent(m_crlEntryExtensions);
    }

    public Extensions getCrlEntryExtensions()
    {
        return m_crlEntryExtensions;
    }

    public Time getRevocationDate()
    {
        return m_revocationDate;
    }

    public CertificateSerialNumber getUserCertificate()
    {
        return m_userCertificate;
    }

    /**
     * Constructor with a single parameter.
     */

    public RevokedCertificate(String i_identifier)
    {
        this();
        setIdentifier(i_identifier);
    }
}
