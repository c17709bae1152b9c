/*
 * Models the data a proof-of-possession signature covers, as a SEQUENCE of authentication info
 * followed by the public key. AuthInfo is a CHOICE between a sender name and a public-key MAC
 * value. Each constructor registers its members in encoding order, and the getters return those
 * registered objects.
 */
package kl.security.pki.crmf;

import kl.security.asn1.Choice;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.GeneralName;
import kl.security.pki.x509.SubjectPublicKeyInfo;

public class POPOSigningKeyInput extends Sequence {

	//***************************************************************
	//	inner class
	//***************************************************************
	public class AuthInfo extends Choice {
		private GeneralName m_sender;
		private PKMACValue m_publicKeyMAC;
		
		public AuthInfo() {
			m_sender = new GeneralName("sender");
			// Context tag 0 lets a decoder tell the sender alternative apart from the MAC value,
			// which is not retagged here.
			m_sender.setTag(0x80, 0, 2, false);
			addComponent(m_sender);
			m_publicKeyMAC = new PKMACValue("publicKeyMAC");
			addComponent(m_publicKeyMAC);
		}
	
		public PKMACValue getPublicKeyMAC() {
			return m_publicKeyMAC;
		}
	
		public GeneralName getSender() {
			return m_sender;
		}
	
		public AuthInfo(String name) {
			this();
			setIdentifier(name);
		}
	}
	

	private AuthInfo m_authInfo;
	private SubjectPublicKeyInfo m_publicKey;
	
	public POPOSigningKeyInput() {
		m_authInfo = new AuthInfo("authInfo");
		addComponent(m_authInfo);
		m_publicKey = new SubjectPublicKeyInfo("publicKey");
		addComponent(m_publicKey);
	}

	public AuthInfo getAuthInfo() {
		return m_authInfo;
	}

	public SubjectPublicKeyInfo getPublicKey() {
		return m_publicKey;
	}

	public POPOSigningKeyInput(String name) {
		this();
		setIdentifier(name);
	}
}
