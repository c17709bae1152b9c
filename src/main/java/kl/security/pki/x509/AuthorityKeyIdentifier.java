/*
 * Models an ASN.1 SEQUENCE of three context-tagged components: keyIdentifier [0],
 * authorityCertIssuer [1] and authorityCertSerialNumber [2], all built once in the constructor.
 * Each getter returns the live component object. Each setter replaces both the field and the
 * matching positional slot of the sequence.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

public class AuthorityKeyIdentifier extends Sequence {
	private KeyIdentifier keyIdentifier;
	private GeneralNames authorityCertIssuer;
	private CertificateSerialNumber authorityCertSerialNumber;

	public AuthorityKeyIdentifier() {
		keyIdentifier = new KeyIdentifier("keyIdentifier");
		keyIdentifier.setTag(0x80, 0, 1, true);
		addComponent(keyIdentifier);
		authorityCertIssuer = new GeneralNames("authorityCertIssuer");
		authorityCertIssuer.setTag(0x80, 1, 1, true);
		addComponent(authorityCertIssuer);
		authorityCertSerialNumber = new CertificateSerialNumber(
				"authorityCertSerialNumber");
		authorityCertSerialNumber.setTag(0x80, 2, 1, true);
		addComponent(authorityCertSerialNumber);
	}

	public GeneralNames getAuthorityCertIssuer() {
		return authorityCertIssuer;
	}

	public CertificateSerialNumber getAuthorityCertSerialNumber() {
		return authorityCertSerialNumber;
	}

	public KeyIdentifier getKeyIdentifier() {
		return keyIdentifier;
	}

	public void setAuthorityCertIssuer(GeneralNames value) {
		authorityCertIssuer = value;
		// The slot index must match the order used in the constructor, where the issuer was added
		// second; otherwise the field and the encoded component would diverge.
		setComponent(value, 1);
	}

	public void setAuthorityCertSerialNumber(CertificateSerialNumber value) {
		authorityCertSerialNumber = value;
		setComponent(value, 2);
	}

	public void setKeyIdentifier(KeyIdentifier value) {
		keyIdentifier = value;
		setComponent(value, 0);
	}

	public AuthorityKeyIdentifier(String name) {
		this();
		setIdentifier(name);
	}
}
