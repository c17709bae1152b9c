/*
 * Models the two-way CertOrEncCert choice. The constructor builds both alternatives once, tags
 * them [0] and [1] in the context-specific class, and registers them with the Choice base.
 * setCertificate selects the certificate alternative and fills it. The getters return the
 * registered components themselves, so edits made through them change what gets encoded.
 */
package kl.security.pki.cmp;

import kl.security.asn1.Choice;
import kl.security.pki.crmf.EncryptedValue;
import kl.security.pki.x509.Certificate;

/*
CertOrEncCert ::= CHOICE {
	certificate	[0] Certificate,
	encryptedCert	[1] EncryptedValue
}
*/
public class CertOrEncCert extends Choice {

//----------------------------------------------------------------------------------------------------
	private Certificate m_certificate;
	private EncryptedValue m_encryptedCert;

//----------------------------------------------------------------------------------------------------
	public CertOrEncCert() {
		// Both alternatives exist from construction on. Which one is encoded is decided by
		// setActual, not by which object has been filled.
		m_certificate = new Certificate("certificate");
		m_certificate.setTag(128, 0, 2, false);
		addComponent(m_certificate);
		m_encryptedCert = new EncryptedValue("encryptedCert");
		m_encryptedCert.setTag(128, 1, 2, false);
		addComponent(m_encryptedCert);
	}

//----------------------------------------------------------------------------------------------------
	public CertOrEncCert(String identifier) {
		this();
		setIdentifier(identifier);
		
	}
	
//----------------------------------------------------------------------------------------------------
	public Certificate getCertificate() {
		return m_certificate;
	}

//----------------------------------------------------------------------------------------------------
	public EncryptedValue getEncryptedCert() {
		return m_encryptedCert;
	}

//----------------------------------------------------------------------------------------------------
	public void setCertificate(Certificate certificate) {
		// The registered component is selected first and then filled by copying. This keeps the
		// Choice pointing at the same object that getCertificate returns.
		setActual(m_certificate);
		m_certificate.copy(certificate);
	}

//----------------------------------------------------------------------------------------------------
}
