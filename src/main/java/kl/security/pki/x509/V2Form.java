package kl.security.pki.x509;

import kl.security.asn1.Sequence;

/**
 * Holds the V2Form issuer information of an attribute certificate.
 */
public class V2Form extends Sequence
{
	private GeneralNames m_issuerName = new GeneralNames("GeneralNames"); //optional

	private IssuerSerial m_baseCertificateID; // optional [0] IMPLICIT

	private ObjectDigestInfo m_objectDigestInfo; // optional [1] IMPLICIT

	/**
	 * Creates a V2Form object.
	 */
	public V2Form()
	{
		// Only the issuer name is marked optional; the other two fields are told apart by their
		// context-specific tags.
		m_issuerName.setOptional(true);
		this.addComponent(m_issuerName);

		m_baseCertificateID = new IssuerSerial("IssuerSerial");
		// Class 128 is context-specific; tag number 0 matches the [0] noted on the field.
		m_baseCertificateID.setTag(
			128,
			0,
			1,
			true);
		this.addComponent(m_baseCertificateID);

		m_objectDigestInfo = new ObjectDigestInfo("ObjectDigestInfo");
		// Context-specific tag number 1, distinct from the [0] above, so the two fields can be
		// told apart.
		m_objectDigestInfo.setTag(
			128,
			1,
			1,
			true);
		this.addComponent(m_objectDigestInfo);
	}

	/**
	 * Gets base certificate id.
	 * @return the base certificate id.
	 */
	public IssuerSerial getBaseCertificateID()
	{
		return m_baseCertificateID;
	}

	/**
	 * Gets issuer name.
	 * @return the issuer name.
	 */
	public GeneralNames getIssuerName()
	{
		return m_issuerName;
	}

	/**
	 * Gets object digest info.
	 * @return the object digest info.
	 */
	public ObjectDigestInfo getObjectDigestInfo()
	{
		return m_objectDigestInfo;
	}

	/**
		 * Creates V2Form object.
		 * @param identifier the identifier
		 */
		public V2Form(String identifier)
		{
			this();
			this.setIdentifier(identifier);
		}
}
