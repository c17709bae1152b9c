package pkcs7;

import com.zentafen.security.asn1.Asn1TypedSetOf;
import asn1.CertificateRevocationList2;

/**
 * SET OF CertificateRevocationList2; getCrl casts, so every component must be a CertificateRevocationList2.
 */
public class CrlSet extends Asn1TypedSetOf {
	public CrlSet() {
		setComponentClass(CertificateRevocationList2.class);
	}
	
	public CertificateRevocationList2 getCrl(int i) {
		return ((CertificateRevocationList2)this.getComponent(i));
	}
	
	public CrlSet(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
