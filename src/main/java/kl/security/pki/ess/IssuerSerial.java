/*
 * Holds an issuer name list followed by a certificate serial number as an ASN.1 sequence, building
 * both components in the constructor and exposing them through getters.
 */
package kl.security.pki.ess;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.GeneralNames;

public class IssuerSerial extends Sequence
{
	private GeneralNames m_issuer;
	private CertificateSerialNumber m_serialNumber;

	/**
	 * default constructor
	 */
	public IssuerSerial()
	{
		m_issuer = new GeneralNames("issuer");
		// Lowers the issuer list's minimum size to zero.
		m_issuer.setMinimumSize(0);
		addComponent(m_issuer);
		m_serialNumber = new CertificateSerialNumber("serialNumber");
		addComponent(m_serialNumber);
	}

	public GeneralNames getM_issuer()
	{
		return m_issuer;
	}

	public CertificateSerialNumber getM_serialNumber()
	{
		return m_serialNumber;
	}

	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public IssuerSerial(String s)
	{
		this();
		setIdentifier(s);
	}
}
