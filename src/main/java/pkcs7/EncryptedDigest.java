/*
 * An octet string type holding a signer's encrypted digest, optionally named.
 */
package pkcs7;

import com.zentafen.security.asn1.OctetStringType;

public class EncryptedDigest extends OctetStringType {
	public EncryptedDigest() {
	}
	
	public EncryptedDigest(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
