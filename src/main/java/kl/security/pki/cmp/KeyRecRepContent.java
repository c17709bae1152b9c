/*
 * Models the KeyRecRepContent SEQUENCE in the comment below: a status followed by three optional
 * parts, added as components in schema order, with their [0], [1] and [2] tags and optional flags
 * set in the constructor.
 */
package kl.security.pki.cmp;

import kl.security.AsnVersion;
import kl.security.asn1.Sequence;
import kl.security.asn1.SequenceOf;
import kl.security.pki.x509.Certificate;

/*
KeyRecRepContent ::= SEQUENCE {
    status          PKIStatusInfo,
    newSigCert  [0] Certificate OPTIONAL,
    caCerts     [1] SEQUENCE SIZE (1..MAX) OF Certificate OPTIONAL,
    keyPairHist [2] SEQUENCE SIZE (1..MAX) OF CertifiedKeyPair OPTIONAL }
*/
public class KeyRecRepContent extends Sequence {
	/**
	 * Static, so setKoalAsnVersion changes it for every instance in the process.
	 */
	private static AsnVersion m_koalAsnVersion = AsnVersion.V1_5_X;

	private PKIStatusInfo m_status = new PKIStatusInfo("status");
	private Certificate m_newSigCert = new Certificate("newSigCert");
	private SequenceOf m_caCerts = new SequenceOf("caCerts");
	private SequenceOf m_keyPairHist = new SequenceOf("keyPairHist");

	public KeyRecRepContent() {
		addComponent(m_status);
		// The last setTag argument marks the part OPTIONAL, as in the schema; status gets no
		// setTag call and keeps its own tag.
		m_newSigCert.setTag(128, 0, 2, true); addComponent(m_newSigCert);
		m_caCerts.setComponentClass(Certificate.class);
		m_caCerts.setTag(128, 1, 2, true); addComponent(m_caCerts);
		m_keyPairHist.setComponentClass(CertifiedKeyPair.class);
		m_keyPairHist.setTag(128, 2, 2, true); addComponent(m_keyPairHist);
	}

	public KeyRecRepContent(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public static void setKoalAsnVersion(AsnVersion asnVersion) {
		m_koalAsnVersion = asnVersion;
	}
}
