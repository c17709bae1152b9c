package pkcs7;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * OID type for contentType fields; ContentInfo watches it to pick its content class.
 */
public class ContentType extends ObjectIdentifier2 {
	public ContentType() {
	}
	
	public ContentType(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
