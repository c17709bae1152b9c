/*
 * Sequence of a version, recipient infos and an encrypted content info; ContentInfo uses it for
 * both the standard envelopedData type and the gb enveloped type.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.Sequence;

public class EnvelopedData extends Sequence
{
	private Version mVersion;
	private RecipientInfos mRecipientInfos;
	private EncryptedContentInfo encryptedContentInfo;
	
	public EnvelopedData()
	{
		super();
		mVersion = new Version("version");
		addComponent(mVersion);
		
		// The recipient and encrypted-content components are created without an identifier name,
		// unlike version.
		mRecipientInfos = new RecipientInfos();
		addComponent(mRecipientInfos);
		
		encryptedContentInfo = new EncryptedContentInfo();
		addComponent(encryptedContentInfo);
		
	}
	
	public EncryptedContentInfo getEncryptedContentInfo()
	{
		return encryptedContentInfo;
	}

	public RecipientInfos getRecipientInfos()
	{
		return mRecipientInfos;
	}

	public Version getVersion()
	{
		return mVersion;
	}
	
	public EnvelopedData(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
	
	
}
