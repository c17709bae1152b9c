/*
 * A version followed by an EncryptedContentInfo; ContentInfo installs one of these when it decodes
 * the encryptedData content type.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.Sequence;

/**
 * <pre>
 * EncryptedData ::= SEQUENCE
 * {
  	version					Version,
  	encryptedContentInfo	EncryptedContentInfo
 * }
 * </pre>
 */
public class EncryptedData extends Sequence
{
	private Version mVersion;
	private EncryptedContentInfo mEncryptedContentInfo;
	
	public EncryptedData()
	{
		super();
		mVersion = new Version("version");
		addComponent(mVersion);
		
		mEncryptedContentInfo = new EncryptedContentInfo("encryptedContentInfo");
		addComponent(mEncryptedContentInfo);
	}
	
	public EncryptedContentInfo getEncryptedContentInfo()
	{
		return mEncryptedContentInfo;
	}

	public Version getVersion()
	{
		return mVersion;
	}
	
	public EncryptedData(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
	
	
}
