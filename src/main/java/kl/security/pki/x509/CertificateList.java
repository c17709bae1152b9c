/*
 * Models a signed CRL as a SEQUENCE of tbsCertList, signatureAlgorithm and the signatureValue bit
 * string, added in that order in the constructor. The getters return the live components, with the
 * algorithm returned under its AlgorithmIdentifier supertype.
 */
package kl.security.pki.x509;

import kl.security.asn1.BitString;
import kl.security.asn1.Sequence;

public class CertificateList extends Sequence {
	private TBSCertList m_tbsCertList = new TBSCertList("tbsCertList");
	private SignatureAlgorithmIdentifier m_signatureAlgorithm;
	private BitString m_signatureValue;

	public CertificateList() {
		addComponent(m_tbsCertList);
		m_signatureAlgorithm = new SignatureAlgorithmIdentifier("signatureAlgorithm");
		addComponent(m_signatureAlgorithm);
		m_signatureValue = new BitString("signatureValue");
		addComponent(m_signatureValue);
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return m_signatureAlgorithm;
	}

	public BitString getSignatureValue() {
		return m_signatureValue;
	}

	public TBSCertList getTbsCertList() {
		return m_tbsCertList;
	}

	public CertificateList(String name) {
		this();
		setIdentifier(name);
	}
}
