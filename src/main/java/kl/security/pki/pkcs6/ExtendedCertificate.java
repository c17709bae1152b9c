/*
 * Signed wrapper whose to-be-signed body is an ExtendedCertificateInfo. The version, certificate
 * and attributes getters reach through that body, so they reflect whatever body SIGNED currently
 * holds.
 */
package kl.security.pki.pkcs6;

import kl.security.pki.x509.Certificate;
import kl.security.pki.x509.SIGNED;

public class ExtendedCertificate 
	extends SIGNED
{
	public ExtendedCertificate()
	{
		super();
		setToBeSigned(new ExtendedCertificateInfo("extendedCertificateInfo"));
	}
	
	public Attributes getAttributes()
	{
		return getExtendedCertificateInfo().getAttributes();
	}

	public Certificate getCertificate()
	{
		return getExtendedCertificateInfo().getCertificate();
	}
	
	public ExtendedCertificateInfo getExtendedCertificateInfo()
	{
		// The cast holds as long as the body set in the constructor is not replaced by another
		// type.
		return (ExtendedCertificateInfo) super.getToBeSigned();
	}
	
	public Version getVersion()
	{
		return getExtendedCertificateInfo().getVersion();
	}
	
	public ExtendedCertificate(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
}
