package pkcs7;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * OID type for contentType fields; ContentInfo2 watches it to pick its content class.
 */
public class ContentType2 extends ObjectIdentifier2 {
	public ContentType2() {
	}
	
	public ContentType2(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
