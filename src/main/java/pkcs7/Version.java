/*
 * An ASN.1 INTEGER holding a structure's version number, optionally named.
 */
package pkcs7;

import com.zentafen.security.asn1.AsnInteger;

public class Version extends AsnInteger{
	public Version() {
	}

	public Version(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
