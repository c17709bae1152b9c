package kl.security.pki.x509.crl;

import kl.security.asn1.BitString;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.SignatureAlgorithmIdentifier;

/**
 * Holds the certificate revoke list.
 */
public class CertificateList extends Sequence
{
	/**
	 * Unqualified TBSCertList resolves to the class in this crl package;
	 * kl.security.pki.x509.TBSCertList is not imported.
	 */
	private TBSCertList m_tbsCertList = new TBSCertList("tbsCertList"); 

	private SignatureAlgorithmIdentifier m_signatureAlgorithm;

	private BitString m_signatureValue;

	/**
	 * Creates a CertificateList object.
	 */
	public CertificateList()
	{
		// The order is signed body, signature algorithm, then signature value. The getter exposes
		// the algorithm through its AlgorithmIdentifier type.
		this.addComponent(m_tbsCertList);

		m_signatureAlgorithm =
			new SignatureAlgorithmIdentifier("signatureAlgorithm");
		this.addComponent(m_signatureAlgorithm);

		m_signatureValue = new BitString("signatureValue");
		this.addComponent(m_signatureValue);
	}

	/**
	 * Gets signature algorithm.
	 * @return the signature algorithm.
	 */
	public AlgorithmIdentifier getSignatureAlgorithm()
	{
		return m_signatureAlgorithm;
	}

	/**
	 * Gets signature value.
	 * @return the signature value.
	 */
	public BitString getSignatureValue()
	{
		return m_signatureValue;
	}

	/**
	 * Gets tbs cert list.
	 * @return the tbs cert list.
	 */
	public TBSCertList getTbsCertList()
	{
		return m_tbsCertList;
	}

	/**
		 * Creates CertificateList object.
		 * @param identifier the identifier
		 */
		public CertificateList(String identifier)
		{
			this();
			this.setIdentifier(identifier);
		}
}
