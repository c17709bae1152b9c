package pkcs7;

import com.zentafen.security.asn1.AsnInteger2;

/**
 * INTEGER used for every version field in these structures.
 */
public class Version extends AsnInteger2{
	public Version() {
	}

	public Version(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
