/*
 * A distinct AlgorithmIdentifier subtype for the content encryption algorithm field.
 */
package pkcs7;

import asn1.AlgorithmIdentifier;

public class ContentEncryptionAlgorithm extends AlgorithmIdentifier {
	public ContentEncryptionAlgorithm() {
	}
	
	public ContentEncryptionAlgorithm(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
