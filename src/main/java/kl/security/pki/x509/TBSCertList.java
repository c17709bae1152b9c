package kl.security.pki.x509;

import kl.security.asn1.Sequence;

/**
 * Holds the to be signed certificate revoke list.
 */
public class TBSCertList extends Sequence
{
	private Version m_version = new Version("version"); //optional

	private SignatureAlgorithmIdentifier m_signature;

	private Name m_issuer;

	private Time m_thisUpdate;

	private Time m_nextUpdate; // optional;

	private RevokedCertificates m_revokedCertificates; // optional;

	private Extensions m_crlExtensions; // optional [0] EXPLICIT

	/**
	 * Creates a TBSCertList object.
	 */
	public TBSCertList()
	{
		// Components are added in the field order of the CRL body: version, signature, issuer,
		// this update, next update, revoked list, then extensions.
		m_version.setOptional(true);
		this.addComponent(m_version);

		m_signature = new SignatureAlgorithmIdentifier("signature");
		this.addComponent(m_signature);

		m_issuer = new Name("issuer");
		this.addComponent(m_issuer);

		m_thisUpdate = new Time("thisUpdate");
		this.addComponent(m_thisUpdate);

		m_nextUpdate = new Time("nextUpdate");
		m_nextUpdate.setOptional(true);
		this.addComponent(m_nextUpdate);

		// The field is declared as RevokedCertificates but holds a RevokedCertificatesEx, and the
		// getter hands back that same instance.
		m_revokedCertificates = new RevokedCertificatesEx("revokedCertificates");
		m_revokedCertificates.setOptional(true);
		this.addComponent(m_revokedCertificates);

		m_crlExtensions = new Extensions("crlExtensions");
		// Class 128 is context-specific; tag number 0 matches the [0] EXPLICIT noted on the field.
		m_crlExtensions.setTag(128, 0, 2, true);
		this.addComponent(m_crlExtensions);
	}

	/**
	 * Gets crl extensions.
	 * @return the crl extensions.
	 */
	public Extensions getCrlExtensions()
	{
		// Getters return the components themselves, so values set through them change this
		// sequence.
		return m_crlExtensions;
	}

	/**
	 * Gets issuer name.
	 * @return the issuer name.
	 */
	public Name getIssuer()
	{
		return m_issuer;
	}

	/**
	 * Gets next update.
	 * @return the next update.
	 */
	public Time getNextUpdate()
	{
		return m_nextUpdate;
	}

	/**
	 * Gets revoked certificates.
	 * @return the revoked certificates.
	 */
	public RevokedCertificates getRevokedCertificates()
	{
		return m_revokedCertificates;
	}

	/**
	 * Gets signature.
	 * @return the signature.
	 */
	public AlgorithmIdentifier getSignature()
	{
		return m_signature;
	}

	/**
	 * Gets this update.
	 * @return the this update.
	 */
	public Time getThisUpdate()
	{
		return m_thisUpdate;
	}

	/**
	 * Gets version.
	 * @return the version.
	 */
	public Version getVersion()
	{
		return m_version;
	}

	/**
		 * Creates TBSCertList object.
		 * @param identifier the identifier
		 */
		public TBSCertList(String identifier)
		{
			this();
			this.setIdentifier(identifier);
		}
}
