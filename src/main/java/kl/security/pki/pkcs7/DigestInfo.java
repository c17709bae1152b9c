/*
 * Pairs a digest algorithm identifier with the digest value, as a two-field sequence in the order
 * the grammar above gives.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.Sequence;

/**
 * <pre>
 DigestInfo ::= SEQUENCE {
 	digestAlgorithm	DigestAlgorithmIdentifier,
 	digest	Digest
 }
 * </pre>
 * 
 */
public class DigestInfo extends Sequence
{
	private DigestAlgorithmIdentifier mDigestAlgorithm;
	private Digest mDigest;
	
	public DigestInfo()
	{
		super();

		mDigestAlgorithm = new DigestAlgorithmIdentifier("digestAlgorithm");
		addComponent(mDigestAlgorithm);
		mDigest = new Digest("digest");
		addComponent(mDigest);
	}

	public Digest getDigest()
	{
		return mDigest;
	}

	public DigestAlgorithmIdentifier getDigestAlgorithm()
	{
		return mDigestAlgorithm;
	}

	public DigestInfo(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}

}
