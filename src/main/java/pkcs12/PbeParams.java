package pkcs12;

import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * PKCS#12 PBE parameters: the salt, then the iteration count, encoded in that order.
 */
public class PbeParams extends SequenceType {
	private OctetStringType salt = new OctetStringType("salt");

	private AsnInteger2 iterations;

	public PbeParams() {
		addComponent(salt);
		this.iterations = new AsnInteger2("iterations");
		addComponent(iterations);
	}

	public AsnInteger2 getIterations() {
		return iterations;
	}

	public OctetStringType getSalt() {
		return salt;
	}

	public PbeParams(String name) {
		this();
		this.setIdentifier(name);
	}
}
