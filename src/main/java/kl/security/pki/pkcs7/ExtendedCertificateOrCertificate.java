/*
 * CHOICE between a plain X.509 certificate and an extended certificate carrying the [0] tag, with
 * a helper that yields the X.509 certificate from either one.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.Choice;
import kl.security.pki.pkcs6.ExtendedCertificate;
import kl.security.pki.x509.Certificate;

public class ExtendedCertificateOrCertificate extends Choice
{
	private Certificate mCertificate;
	private ExtendedCertificate mExtendedCertificate;
	
	public ExtendedCertificateOrCertificate()
	{
		super();
		mCertificate = new Certificate("certificate");
		addComponent(mCertificate);
		
		mExtendedCertificate = new ExtendedCertificate("extendedCertificate");
		// The context-specific [0] tag keeps the extended alternative distinct from the untagged
		// certificate alternative.
		mExtendedCertificate.setTag(0x80, 0 , 1, false);
		addComponent(mExtendedCertificate);
	}

	/**
	 * will return the Certificate, if it is a certificate, or it will return the certificate in an extended certificate
	 * @return the X509 certificate
	 */
	public Certificate getActualCertificate()
	{
		// Compares by identity against the two component objects built in the constructor, so it
		// recognises only those instances; when no alternative has been chosen it returns null.
		if (this.getActual() == getCertificate())
			return getCertificate();
		else if (this.getActual() == getExtendedCertificate())
			return getExtendedCertificate().getCertificate();
		else
			return null;
	}
	
	public Certificate getCertificate()
	{
		return mCertificate;
	}

	public ExtendedCertificate getExtendedCertificate()
	{
		return mExtendedCertificate;
	}
	
	public ExtendedCertificateOrCertificate(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
	
	
}
