/*
 * Distinct AlgorithmIdentifier subtype naming a digest algorithm; the identifier constructor sets
 * the name.
 */
package pkcs7;

import asn1.AlgorithmIdentifier;

public class DigestAlgorithm extends AlgorithmIdentifier {
	public DigestAlgorithm() {
	}

	public DigestAlgorithm(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
