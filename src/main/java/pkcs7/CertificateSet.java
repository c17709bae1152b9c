/*
 * A SET OF CertificateChoice; getCertificate casts the indexed component, so every component must
 * be a CertificateChoice.
 */
package pkcs7;

import com.zentafen.security.asn1.Asn1TypedSetOf;

public class CertificateSet extends Asn1TypedSetOf {
	public CertificateSet() {
		setComponentClass(CertificateChoice.class);
	}
	
	public CertificateChoice getCertificate(int i) {
		return ((CertificateChoice)this.getComponent(i));
	}
	
	public CertificateSet(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
