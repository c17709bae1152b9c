/*
 * PrivateKeyInfoAsn1 subtype whose one constructor passes its identifier to the superclass.
 */
package pkcs12;

import pkcs8.PrivateKeyInfoAsn1;

public class Pkcs8PrivateKeyInfo extends PrivateKeyInfoAsn1 {
	public Pkcs8PrivateKeyInfo(String id) {
		super(id);
	}
}
