/*
 * Sequence of a version, a digest algorithm, an embedded ContentInfo and the digest, matching the
 * grammar above. While decoding, the nested ContentInfo picks its own content class from its
 * content type. Digested content of any type it knows is therefore parsed into a structure of its
 * own.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.Sequence;

/**
 * <code>
 * DigestedData :: SEQUENCE 
 * {
 * 		version			Version,
 * 		digestAlgorithm	DigestAlgorithmIdentifier,
 * 		contentInfo		ContentInfo
 * 		digest			Digest
 * }
 * </code>
 */
public class DigestedData extends Sequence
{
	private Version mVersion;
	private DigestAlgorithmIdentifier mDigestAlgorithm;
	private ContentInfo mContentInfo;
	private Digest mDigest;
	
	public DigestedData()
	{
		super();
		mVersion = new Version("version");
		addComponent(mVersion);
		
		mDigestAlgorithm = new DigestAlgorithmIdentifier("digestAlgorithm");
		addComponent(mDigestAlgorithm);

		// As in the other fields, this addComponent position fixes the contentInfo's place between
		// digestAlgorithm and digest.
		mContentInfo = new ContentInfo("contentInfo");
		addComponent(mContentInfo);
		mDigest = new Digest("digest");
		addComponent(mDigest);
	}

	public ContentInfo getContentInfo()
	{
		return mContentInfo;
	}

	public Digest getDigest()
	{
		return mDigest;
	}

	public DigestAlgorithmIdentifier getDigestAlgorithm()
	{
		return mDigestAlgorithm;
	}
	
	public Version getVersion()
	{
		return mVersion;
	}

	public DigestedData(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
}
