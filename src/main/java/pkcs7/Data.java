/*
 * An octet string holding raw data content, optionally named.
 */
package pkcs7;

import com.zentafen.security.asn1.OctetStringType;

public class Data extends OctetStringType{
	
	public Data(){
	}
	
	public Data(String identifier){
		this();
		this.setIdentifier(identifier);
	}
}
