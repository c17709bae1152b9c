package pkcs7;

import com.zentafen.security.asn1.AsnInteger2;

/**
 * INTEGER used for every version field in these structures.
 */
public class Version2 extends AsnInteger2{
	public Version2() {
	}

	public Version2(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
