/*
 * Holds the new CertifiedKeyPair layout, whose private key is a SignedAndEnvelopedData under
 * context tag [0], and converts it to CertifiedKeyPairOld on request. The three components are
 * registered in schema order. The getters return them live, so callers fill the key pair by
 * copying into them. toOldCertifiedKeyPair is the writing-side counterpart of
 * CertifiedKeyPairOld.toNewCertifiedKeyPair.
 */
package kl.security.pki.cmp;

import kl.security.asn1.Sequence;
import kl.security.pki.crmf.EncryptedValue;
import kl.security.pki.crmf.PKIPublicationInfo;
import kl.security.pki.pkcs7.RecipientInfo;
import kl.security.pki.pkcs7.SignedAndEnvelopedData;

/*
CertifiedKeyPair ::= SEQUENCE {
    certOrEncCert	CertOrEncCert,
    privateKey		[0] SignedAndEnvelopedData OPTIONAL,
	-- encrypted private key
    publicationInfo	[1] PKIPublicationInfo	OPTIONAL
}
*/
public class CertifiedKeyPair extends Sequence {

//----------------------------------------------------------------------------------------------------
	private CertOrEncCert m_certOrEncCert;
	/**
	 * Holds the encrypted private key; getPrivateKey returns it.
	 */
	private SignedAndEnvelopedData m_envelopedData;
	private PKIPublicationInfo m_publicationInfo;

//----------------------------------------------------------------------------------------------------
	public CertifiedKeyPair() {
		m_certOrEncCert = new CertOrEncCert("certOrEncCert"); addComponent(m_certOrEncCert);

		// The envelope is built without an identifier and tagged [0]. publicationInfo follows
		// under [1].
		m_envelopedData = new SignedAndEnvelopedData();
			m_envelopedData.setTag(128, 0, 2, true);  addComponent(m_envelopedData);

		m_publicationInfo = new PKIPublicationInfo("publicationInfo");
			m_publicationInfo.setTag(128, 1, 2, true); addComponent(m_publicationInfo);
	}


//----------------------------------------------------------------------------------------------------
	public CertifiedKeyPair(String identifier) {
		this();
		setIdentifier(identifier);
	}
	
//----------------------------------------------------------------------------------------------------
	public CertOrEncCert getCertOrEncCert() {
		return m_certOrEncCert;
	}

//----------------------------------------------------------------------------------------------------
	public SignedAndEnvelopedData getPrivateKey() {
		return m_envelopedData;
	}

//----------------------------------------------------------------------------------------------------
	public PKIPublicationInfo getPublicationInfo() {
		return m_publicationInfo;
	}

//----------------------------------------------------------------------------------------------------
	public CertifiedKeyPairOld toOldCertifiedKeyPair() {
		CertifiedKeyPairOld oldCertifiedKeyPair = new CertifiedKeyPairOld("CertifiedKeyPairOld");
		// certOrEncCert and publicationInfo copy straight across. Only a present private key needs
		// mapping.
		oldCertifiedKeyPair.getCertOrEncCert().copy(m_certOrEncCert);
		oldCertifiedKeyPair.getPublicationInfo().copy(m_publicationInfo);
		if (!m_envelopedData.isDefaultValue()) {
			// Only the first entry of the SET form of the recipient infos is read. Its
			// key-encryption algorithm and encrypted key become keyAlg and encSymmKey.
			RecipientInfo recipientInfo = (RecipientInfo) 
				m_envelopedData.getRecipientInfos().getSetofRecipientInfos().getComponent(0);
			EncryptedValue encryptedValue = oldCertifiedKeyPair.getPrivateKey();
			encryptedValue.getKeyAlg().copy(recipientInfo.getKeyEncryptionAlgorithmIdentifier());
			encryptedValue.getEncSymmKey().setValue(recipientInfo.getEncryptedKey().getValue());
			// The content-encryption algorithm, with any IV parameter, becomes symmAlg, and the
			// encrypted content becomes encValue. The envelope's issuer, serial number and digest
			// are not carried over.
			encryptedValue.getSymmAlg().copy(m_envelopedData.getEncryptedContentInfo().getContentEncryptionAlgorithm());
			encryptedValue.getEncValue().setValue(m_envelopedData.getEncryptedContentInfo().getEncryptedContent().getValue());
		}
		return oldCertifiedKeyPair;
	}


//----------------------------------------------------------------------------------------------------
}
