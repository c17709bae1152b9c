/*
 * Sequence describing encrypted content: its content type, the encryption algorithm identifier,
 * and the encrypted bytes. EncryptedData and EnvelopedData each embed one.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.Sequence;

/**
 * <pre>
 * EncryptedContentInfo ::= SEQUENCE 
 * {
 * 		contentType					ContentType,
 * 		contentEncryptionAlgorithm	ContentEncryptionAlgorithmIdentifier,
 * 		encryptedContent		[0]	IMPLICIT EncryptedContent
 * }
 * </pre>
 * 
 */
public class EncryptedContentInfo extends Sequence
{
	private ContentType mContentType;
	private ContentEncryptionAlgorithmIdentifier mContentEncryptionAlgorithm;
	private EncryptedContent mEncryptedContent;

	public EncryptedContentInfo()
	{
		super();
		mContentType = new ContentType("contentType");
		addComponent(mContentType);
		mContentEncryptionAlgorithm = new ContentEncryptionAlgorithmIdentifier("contentEncryptionAlgorithm");
		addComponent(mContentEncryptionAlgorithm);
		mEncryptedContent = new EncryptedContent("encryptedContent");
		// Gives the encrypted content the context-specific [0] tag from the grammar in place of
		// its universal tag, so a decoder can tell it apart by that tag.
		mEncryptedContent.setTag(0x80, 0, 1, true);
		addComponent(mEncryptedContent);
	}

	public ContentEncryptionAlgorithmIdentifier getContentEncryptionAlgorithm()
	{
		return mContentEncryptionAlgorithm;
	}

	public ContentType getContentType()
	{
		return mContentType;
	}

	public EncryptedContent getEncryptedContent()
	{
		return mEncryptedContent;
	}
	
	public EncryptedContentInfo(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
}
