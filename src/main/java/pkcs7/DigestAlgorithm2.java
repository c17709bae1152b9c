package pkcs7;

import asn1.AlgorithmIdentifier;

/**
 * Algorithm identifier subclass for digest algorithm fields and sets.
 */
public class DigestAlgorithm2 extends AlgorithmIdentifier {
	public DigestAlgorithm2() {
	}

	public DigestAlgorithm2(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
