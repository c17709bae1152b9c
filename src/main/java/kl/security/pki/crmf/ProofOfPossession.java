/*
 * Models the four ways to prove possession of a private key as an ASN.1 CHOICE: RA verification, a
 * signature, key encipherment or key agreement. Each alternative gets its own context tag, 0 to 3
 * in registration order, and the getters return the registered objects.
 */
package kl.security.pki.crmf;

import kl.security.asn1.Choice;
import kl.security.asn1.Null;

public class ProofOfPossession extends Choice {

	private Null m_raVerified;
	private POPOSigningKey m_signature;
	private POPOPrivKey m_keyEncipherment;
	private POPOPrivKey m_keyAgreement;
	
	public ProofOfPossession() {
		m_raVerified = new Null("raVerified");
		m_raVerified.setTag(0x80, 0, 2, false);
		addComponent(m_raVerified);
		m_signature = new POPOSigningKey("signature");
		m_signature.setTag(0x80, 1, 2, false);
		addComponent(m_signature);
		m_keyEncipherment = new POPOPrivKey("keyEncipherment");
		m_keyEncipherment.setTag(0x80, 2, 2, false);
		addComponent(m_keyEncipherment);
		// keyEncipherment and keyAgreement share the POPOPrivKey type, so only their tags 2 and 3
		// keep them apart when decoding.
		m_keyAgreement = new POPOPrivKey("keyAgreement");
		m_keyAgreement.setTag(0x80, 3, 2, false);
		addComponent(m_keyAgreement);
	}

	public POPOPrivKey getKeyAgreement() {
		return m_keyAgreement;
	}

	public POPOPrivKey getKeyEncipherment() {
		return m_keyEncipherment;
	}

	public Null getRaVerified() {
		return m_raVerified;
	}

	public POPOSigningKey getSignature() {
		return m_signature;
	}

	public ProofOfPossession(String name) {
		this();
		setIdentifier(name);
	}
}
