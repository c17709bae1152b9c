/*
 * Sequence of a version, an X.509 certificate and attributes, in that order, forming the signed
 * body of an extended certificate.
 */
package kl.security.pki.pkcs6;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.Certificate;

public class ExtendedCertificateInfo extends Sequence
{
	private Version mVersion;
	private Certificate mCertificate;
	private Attributes mAttributes;

	/**
	 * The order of the addComponent calls sets the order of fields in the sequence, so it must
	 * stay version, certificate, attributes.
	 */
	public ExtendedCertificateInfo()
	{
		super();
		mVersion = new Version("version");
		addComponent(mVersion);
		mCertificate = new Certificate("certificate");
		addComponent(mCertificate);
		mAttributes = new Attributes("attributes");
		addComponent(mAttributes);
	}

	public Attributes getAttributes()
	{
		return mAttributes;
	}

	public Certificate getCertificate()
	{
		return mCertificate;
	}

	public Version getVersion()
	{
		return mVersion;
	}
	
	public ExtendedCertificateInfo(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
	
	
}
