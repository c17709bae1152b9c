/*
 * AlgorithmIdentifier subtype naming the algorithm that encrypts a signer's digest.
 */
package pkcs7;

import asn1.AlgorithmIdentifier;

public class DigestEncryptionAlgorithm extends AlgorithmIdentifier {
	public DigestEncryptionAlgorithm() {
	}

	public DigestEncryptionAlgorithm(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
