/*
 * An octet string type holding encrypted content bytes, optionally named.
 */
package pkcs7;

import com.zentafen.security.asn1.OctetStringType;

public class EncryptedContent extends OctetStringType {
	public EncryptedContent() {
	}
	
	public EncryptedContent(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
