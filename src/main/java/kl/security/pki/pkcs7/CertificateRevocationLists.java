/*
 * Typed SET OF CertificateRevocationList with an indexed getter.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.SetOf;
import kl.security.pki.pem2.CertificateRevocationList;

/**
 * <code>
 * CertificateRevocationLists ::= SetOf CertificateRevocationList
 * </code>
 * 
 */
public class CertificateRevocationLists extends SetOf
{
	public CertificateRevocationLists()
	{
		super();
		setComponentClass(CertificateRevocationList.class);
	}

	/**
	 * The cast relies on each component being a CertificateRevocationList, the class registered by
	 * setComponentClass in the constructor.
	 */
	public CertificateRevocationList getCrl(int pIndex)
	{
		return (CertificateRevocationList) getComponent(pIndex);
	}

	public CertificateRevocationLists(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
}
