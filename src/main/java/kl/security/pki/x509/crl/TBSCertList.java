package kl.security.pki.x509.crl;

import kl.security.asn1.Sequence;
import kl.security.asn1.SequenceOf;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.Extensions;
import kl.security.pki.x509.Name;
import kl.security.pki.x509.SignatureAlgorithmIdentifier;
import kl.security.pki.x509.Time;
import kl.security.pki.x509.Version;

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

	private SequenceOf m_revokedCertificates; // optional;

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

		// Unlike kl.security.pki.x509.TBSCertList, this body keeps revoked entries in a plain
		// SequenceOf.
		m_revokedCertificates = new SequenceOf("revokedCertificates");
		m_revokedCertificates.setOptional(true);
                // setComponentClass makes each element of the list a RevokedCertificate from this
                // package.
                m_revokedCertificates.setComponentClass(RevokedCertificate.class);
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
	public SequenceOf getRevokedCertificates()
	{
		// Returns the live list, so entries added through it become part of this body.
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
