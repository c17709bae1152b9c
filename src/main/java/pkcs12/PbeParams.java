/*
 * ASN.1 SEQUENCE of password-based encryption parameters: a salt OCTET STRING followed by an
 * INTEGER iteration count, encoded in the order the constructor adds them. The count has no
 * default.
 */
package pkcs12;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

public class PbeParams extends SequenceType {
	private OctetStringType salt = new OctetStringType("salt");

	private AsnInteger iterations;

	public PbeParams() {
		addComponent(salt);
		this.iterations = new AsnInteger("iterations");
		addComponent(iterations);
	}

	public AsnInteger getIterations() {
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
