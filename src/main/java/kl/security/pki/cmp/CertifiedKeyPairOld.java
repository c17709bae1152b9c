/*
 * Holds the older CertifiedKeyPair layout, whose private key is a crmf EncryptedValue under
 * context tag [0], and converts it to the new CertifiedKeyPair. toNewCertifiedKeyPair copies the
 * shared fields. When a key is present, it rebuilds the key as a SignedAndEnvelopedData through
 * makeSignedAndEnvelopedData. The getters return the live components, so filling or reading this
 * object goes through them.
 */
package kl.security.pki.cmp;

import java.math.BigInteger;

import kl.security.asn1.AbstractDataString;
import kl.security.asn1.Null;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.pki.cms.IV;
import kl.security.pki.cms.Identifiers;
import kl.security.pki.crmf.EncryptedValue;
import kl.security.pki.crmf.PKIPublicationInfo;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.pkcs7.SignedAndEnvelopedData;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.Name;
import kl.security.pki.x509.SymmetricKeyAlgorithmIdentifier;

/*
CertifiedKeyPair ::= SEQUENCE {
    certOrEncCert	CertOrEncCert,
    privateKey		[0] EncryptedValue OPTIONAL,
	-- encrypted private key
    publicationInfo	[1] PKIPublicationInfo	OPTIONAL
}
*/
public class CertifiedKeyPairOld extends Sequence {

//----------------------------------------------------------------------------------------------------
	private CertOrEncCert m_certOrEncCert;
	/**
	 * An EncryptedValue whose symmAlg, keyAlg, encSymmKey and encValue are the parts the
	 * conversion reads.
	 */
	private EncryptedValue m_privateKey;
	private PKIPublicationInfo m_publicationInfo;

//----------------------------------------------------------------------------------------------------
	public CertifiedKeyPairOld() {
		// Emptying the component list first ensures the sequence holds exactly these three
		// components in schema order, whatever the superclass constructor registered.
		clearComponents();
		m_certOrEncCert = new CertOrEncCert("certOrEncCert");
		addComponent(m_certOrEncCert);

		m_privateKey = new EncryptedValue("privateKey");
			// Tagged [0] like the new layout's envelope, so the two layouts share tags and differ
			// only in the type inside.
			m_privateKey.setTag(128, 0, 2, true); addComponent(m_privateKey);

		m_publicationInfo = new PKIPublicationInfo("publicationInfo");
			m_publicationInfo.setTag(128, 1, 2, true); addComponent(m_publicationInfo);
	}


//----------------------------------------------------------------------------------------------------
	public CertifiedKeyPairOld(String identifier) {
		this();
		setIdentifier(identifier);
	}
	
//----------------------------------------------------------------------------------------------------
	private static SignedAndEnvelopedData makeSignedAndEnvelopedData(
					ObjectIdentifier symmAlgOid,
					ObjectIdentifier keyAlgOid,
					ObjectIdentifier digestAlgOid,
					byte[] iv,
					byte[] encSymmKey,
					byte[] encValue) {
		// Builds a fresh envelope from the separate EncryptedValue parts. The caller copies the
		// result into its own component.
		SignedAndEnvelopedData seData = new SignedAndEnvelopedData(); //empty
		
		// The recipient is always identified by the fixed issuer CN=CA and serial number 1, not by
		// any input.
		Name issuerName = new Name();
		issuerName.addRDNs("CN=CA");
		CertificateSerialNumber serialNumber = new CertificateSerialNumber(); serialNumber.setValue(BigInteger.valueOf(1));

		SymmetricKeyAlgorithmIdentifier symmAlgId = new SymmetricKeyAlgorithmIdentifier(); 
		symmAlgId.getAlgorithm().setValue(symmAlgOid);
		// With a null iv the symmetric parameters become NULL. Otherwise the bytes are wrapped in
		// an IV, the type that toNewCertifiedKeyPair tests for.
		if (iv == null) {
			symmAlgId.getParameters().setActual(new Null("Null"));
		} else {
			AbstractDataString ivString = new IV("iv");
			ivString.setValue(iv);
			symmAlgId.getParameters().setActual(ivString);
		}

		// The digest and key-encryption algorithms always carry NULL parameters.
		DigestAlgorithmIdentifier digestAlgId = new DigestAlgorithmIdentifier();
		digestAlgId.getAlgorithm().setValue(digestAlgOid);
			digestAlgId.getParameters().setActual(new Null());

		AsymmetricKeyAlgorithmIdentifier keyAlgId = new AsymmetricKeyAlgorithmIdentifier();
		keyAlgId.getAlgorithm().setValue(keyAlgOid);
			keyAlgId.getParameters().setActual(new Null());

		// setEncPrvKeyValue assembles the parts with content type id_envelopedData.
		seData.setEncPrvKeyValue(issuerName, serialNumber, keyAlgId, encSymmKey, digestAlgId, symmAlgId, encValue, Identifiers.id_envelopedData);

		return seData;
	}

//----------------------------------------------------------------------------------------------------
	public CertOrEncCert getCertOrEncCert() {
		return m_certOrEncCert;
	}

//----------------------------------------------------------------------------------------------------
	public EncryptedValue getPrivateKey() {
		return m_privateKey;
	}

//----------------------------------------------------------------------------------------------------
	public PKIPublicationInfo getPublicationInfo() {
		return m_publicationInfo;
	}

//----------------------------------------------------------------------------------------------------
	public CertifiedKeyPair toNewCertifiedKeyPair() {
		// Converts to the new layout. certOrEncCert and publicationInfo copy across. The private
		// key is rebuilt only when present, with digest SHA-1, since nothing here supplies one,
		// and the IV of its symmetric algorithm, if it has one.
		CertifiedKeyPair newCertifiedKeyPair = new CertifiedKeyPair("CertifiedKeyPair");
		newCertifiedKeyPair.getCertOrEncCert().copy(m_certOrEncCert);
		newCertifiedKeyPair.getPublicationInfo().copy(m_publicationInfo);
		// A private key at its default value counts as absent and leaves the new privateKey at its
		// default.
		if (!m_privateKey.isDefaultValue()) {
			// If the symmetric parameters hold an IV, its bytes are passed on. NULL or any other
			// parameter passes null, which makeSignedAndEnvelopedData turns into NULL.
			SignedAndEnvelopedData privateKey = makeSignedAndEnvelopedData(
								m_privateKey.getSymmAlg().getAlgorithm(), // symmAlgOid
								m_privateKey.getKeyAlg().getAlgorithm(), // keyAlgOid
								kl.security.pki.pkcs1.Identifiers.id_SHA1, // digestAlgOid
								m_privateKey.getSymmAlg().getParameters().getActual() instanceof IV ? (byte[]) m_privateKey.getSymmAlg().getParameters().getValue() : null, // iv
								(byte[]) m_privateKey.getEncSymmKey().getValue(), // encSymmKey
								(byte[]) m_privateKey.getEncValue().getValue());	// encValue
			// copy fills the new pair's registered privateKey component, so its getter returns the
			// converted envelope.
			newCertifiedKeyPair.getPrivateKey().copy(privateKey);
		}
		return newCertifiedKeyPair;
	}

//----------------------------------------------------------------------------------------------------
}
