/*
 * SET OF DigestAlgorithmIdentifier with an add method that skips algorithms already present.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.SetOf;

/**
 * <code>
 * DigestAlgorithmIdentifiers ::= SetOf DigestAlgorithmIdentifier
 * </code>
 * 
 */
public class DigestAlgorithmIdentifiers extends SetOf
{
	public DigestAlgorithmIdentifiers()
	{
		super();
		setComponentClass(DigestAlgorithmIdentifier.class);
	}

	/**
	 * Compares only the algorithm OIDs, so an identifier with the same OID but different
	 * parameters is dropped; the check is linear in the size of the set.
	 */
	public void addUnique(DigestAlgorithmIdentifier pDigestAlgorithmIdentifier)
	{
		for (int count = 0; count < getComponentCount(); count++)
		{
			DigestAlgorithmIdentifier existingComponent = (DigestAlgorithmIdentifier) getComponent(count);
			if (pDigestAlgorithmIdentifier.getAlgorithm().equals(
					existingComponent.getAlgorithm()))
				return;
		}
		addComponent(pDigestAlgorithmIdentifier);
	}

	public DigestAlgorithmIdentifiers(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}

}
