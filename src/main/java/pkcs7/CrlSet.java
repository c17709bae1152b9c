package pkcs7;

import com.zentafen.security.asn1.Asn1TypedSetOf;
import asn1.CertificateRevocationList;

/**
 * SET OF CertificateRevocationList; getCrl casts, so every component must be a CertificateRevocationList.
 */
public class CrlSet extends Asn1TypedSetOf {
	public CrlSet() {
		setComponentClass(CertificateRevocationList.class);
	}
	
	public CertificateRevocationList getCrl(int i) {
		return ((CertificateRevocationList)this.getComponent(i));
	}
	
	public CrlSet(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
