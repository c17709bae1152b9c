/*
 * Holds a certificate pair: one for signing and one for encryption. The constructor sets both
 * together, and the setters can replace either one on its own.
 */
package kl.cds.android.sdk.bean;

import kl.security.pki.x509.Certificate;

public class CertEntity {
	private Certificate signCert;
	private Certificate encCert;

	public CertEntity(Certificate signCert, Certificate encCert) {
		this.signCert = signCert;
		this.encCert = encCert;
	}

	public Certificate getEncCert() {
		return encCert;
	}

	public Certificate getSignCert() {
		return signCert;
	}

	public void setEncCert(Certificate encCert) {
		this.encCert = encCert;
	}

	public void setSignCert(Certificate signCert) {
		this.signCert = signCert;
	}

}
