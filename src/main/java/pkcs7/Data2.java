package pkcs7;

import com.zentafen.security.asn1.OctetStringType;

/**
 * OCTET STRING that holds the raw bytes of data content.
 */
public class Data2 extends OctetStringType{
	
	public Data2(){
	}
	
	public Data2(String identifier){
		this();
		this.setIdentifier(identifier);
	}
}
