/*
 * A two-element sequence of digest algorithm then digest octets, set up once by the constructor;
 * the getters hand out those same component objects that the sequence holds.
 */
package pkcs7;

import com.zentafen.security.asn1.SequenceType;

public class DigestInfo extends SequenceType {
	private DigestAlgorithm digestAlgorithm;
	private Digest digest;

	public DigestInfo() {
		this.digestAlgorithm = new DigestAlgorithm("digestAlgorithm");
		this.addComponent(this.digestAlgorithm);
		this.digest = new Digest("digest");
		this.addComponent(this.digest);
	}

	public Digest getDigest() {
		return (this.digest);
	}

	public DigestAlgorithm getDigestAlgorithm() {
		return (this.digestAlgorithm);
	}

	public DigestInfo(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
