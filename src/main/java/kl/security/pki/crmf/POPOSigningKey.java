/*
 * Models a signature-based proof of possession as an ASN.1 SEQUENCE of signing-key input,
 * signature algorithm and signature bit string. The constructor builds and registers all three
 * parts in encoding order, and the getters hand back those same live objects for filling in or
 * reading after a decode.
 */
package kl.security.pki.crmf;

import kl.security.asn1.BitString;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.SignatureAlgorithmIdentifier;

public class POPOSigningKey extends Sequence {

	private POPOSigningKeyInput m_poposkInput;
	private SignatureAlgorithmIdentifier m_algorithmIdentifier;
	private BitString m_signature;
	
	public POPOSigningKey() {
		m_poposkInput = new POPOSigningKeyInput("poposkInput");
		// The input carries context tag 0 through setTag, while the algorithm and signature keep
		// their own universal tags.
		m_poposkInput.setTag(0x80, 0, 2, true);
		addComponent(m_poposkInput);
		m_algorithmIdentifier = new SignatureAlgorithmIdentifier("algorithmIdentifier");
		addComponent(m_algorithmIdentifier);
		m_signature = new BitString("signature");
		addComponent(m_signature);
	}

	public AlgorithmIdentifier getAlgorithmIdentifier() {
		return m_algorithmIdentifier;
	}

	public POPOSigningKeyInput getPoposkInput() {
		return m_poposkInput;
	}

	public BitString getSignature() {
		return m_signature;
	}

	public POPOSigningKey(String name) {
		this();
		setIdentifier(name);
	}
}
