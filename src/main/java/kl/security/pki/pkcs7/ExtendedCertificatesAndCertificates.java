/*
 * SET OF certificate-or-extended-certificate choices, with each element reachable by index through
 * a typed getter.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.SetOf;

public class ExtendedCertificatesAndCertificates extends SetOf
{
	public ExtendedCertificatesAndCertificates()
	{
		super();
		setComponentClass(ExtendedCertificateOrCertificate.class);
	}

	public ExtendedCertificateOrCertificate getExtendedCertificateOrCertificate(int pIndex)
	{
		return (ExtendedCertificateOrCertificate) getComponent(pIndex);
	}
	
	public ExtendedCertificatesAndCertificates(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
	

}
