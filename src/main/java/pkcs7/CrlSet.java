package pkcs7;

import com.zentafen.security.asn1.Asn1TypedSetOf;
import crl.Crl;

/**
 * SET OF Crl; getCrl casts, so every component must be a Crl.
 */
public class CrlSet extends Asn1TypedSetOf {
	public CrlSet() {
		setComponentClass(Crl.class);
	}
	
	public Crl getCrl(int i) {
		return ((Crl)this.getComponent(i));
	}
	
	public CrlSet(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
