/*
 * Models a CHOICE between a plain certificate and an extended certificate, the latter carrying its
 * own tag so the two alternatives can be told apart. getCertificate returns the chosen
 * alternative's certificate: the plain one directly, the one nested in the extended certificate
 * otherwise, and null when neither is selected.
 */
package pkcs7;

import asn1.Certificate2;
import com.zentafen.security.asn1.Choice;

public class CertificateChoice extends Choice {
	private Certificate2 certificate;
	private extcert.ExtendedCertificate extendedCertificate;

	public CertificateChoice() {
		this.certificate = new Certificate2("certificate");
		this.addComponent(this.certificate);
		this.extendedCertificate = new extcert.ExtendedCertificate("extendedCertificate");
		this.extendedCertificate.setTag(128, 0, 1, false);
		this.addComponent(this.extendedCertificate);
	}

	public Certificate2 getCertificate() {
		// This is an identity comparison, so getActual must return this very field instance, not
		// an equal copy.
		if (this.getActual() == this.getCertificateField())
			return (this.getCertificateField());
		if (this.getActual() == this.getExtendedCertificateField())
			return (this.getExtendedCertificateField().getCertificate());
		return (null);
	}

	public Certificate2 getCertificateField() {
		return (this.certificate);
	}

	public extcert.ExtendedCertificate getExtendedCertificateField() {
		return (this.extendedCertificate);
	}

	public CertificateChoice(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
