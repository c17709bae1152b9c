/*
 * An octet string type carrying a digest value, optionally named.
 */
package pkcs7;

import com.zentafen.security.asn1.OctetStringType;

public class Digest extends OctetStringType {
	public Digest() {
	}
	
	public Digest(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
