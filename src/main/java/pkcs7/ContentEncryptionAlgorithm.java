package pkcs7;

import asn1.AlgorithmIdentifier2;

/**
 * Algorithm identifier subclass used for the content encryption algorithm field.
 */
public class ContentEncryptionAlgorithm extends AlgorithmIdentifier2 {
	public ContentEncryptionAlgorithm() {
	}
	
	public ContentEncryptionAlgorithm(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
