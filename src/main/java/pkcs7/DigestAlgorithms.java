/*
 * A SET OF DigestAlgorithm that keeps at most one entry per algorithm OID when filled through
 * addDigestAlgorithm.
 */
package pkcs7;

import asn1.AlgorithmIdentifier;
import com.zentafen.security.asn1.Asn1TypedSetOf;

public class DigestAlgorithms extends Asn1TypedSetOf {
	public DigestAlgorithms() {
		this.setComponentClass(DigestAlgorithm.class);
	}
	
	/**
	 * Linear scan: if an entry with the same algorithm OID exists, the new one is dropped even
	 * when its parameters differ.
	 */
	public void addDigestAlgorithm(DigestAlgorithm algId) {
		for (int i = 0; i < this.getComponentCount(); i++) {
			AlgorithmIdentifier ai = (DigestAlgorithm) this.getComponent(i);
			if (algId.getAlgorithm().equals(ai.getAlgorithm()))
				return;
		}
		this.addComponent(algId);
	}
	
	public DigestAlgorithms(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
