package kl.security.pki.x509.crl;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.Extensions;
import kl.security.pki.x509.Time;

/**
 * Holds the information about the revoked certificate.
 */
public class RevokedCertificate extends Sequence
{
	/**
	 * One entry of the revoked list: the certificate's serial number, the date it was revoked, and
	 * optional per-entry extensions.
	 */
	private CertificateSerialNumber m_userCertificate =
		new CertificateSerialNumber("userCertificate");

	private Time m_revocationDate;

	private Extensions m_crlEntryExtensions; // optional;

	/**
	 * Creates a RevokedCertificate object.
	 */
	public RevokedCertificate()
	{
		this.addComponent(m_userCertificate);

		m_revocationDate = new Time("revocationDate");
		this.addComponent(m_revocationDate);

		// Only the entry extensions are optional, and they carry no tag, so they can only follow
		// the revocation date.
		m_crlEntryExtensions = new Extensions("crlEntryExtensions");
		m_crlEntryExtensions.setOptional(true);
		this.addComponent(m_crlEntryExtensions);
	}

	/**
	 * Gets crl entry extensions..
	 * @return the crl entry extensions.
	 */
	public Extensions getCrlEntryExtensions()
	{
		return m_crlEntryExtensions;
	}

	/**
	 * Gets revocation date.
	 * @return the revocation date.
	 */
	public Time getRevocationDate()
	{
		return m_revocationDate;
	}

	/**
	 * Gets user certificate.
	 * @return the user certificate.
	 */
	public CertificateSerialNumber getUserCertificate()
	{
		return m_userCertificate;
	}

	/**
		 * Creates RevokedCertificate object.
		 * @param identifier the identifier
		 */
		public RevokedCertificate(String identifier)
		{
			this();
			this.setIdentifier(identifier);
		}
}
