/*
 * Encodes and decodes a CertResponse in either of two layouts, chosen by a static version setting
 * that every instance shares. The new layout carries the private key as SignedAndEnvelopedData
 * inside CertifiedKeyPair. The V1_0_X layout is handled by kl.security.old.CertResponse, whose key
 * is an EncryptedValue. decode reads the old form when asked to, or when the new form fails, and
 * parse converts the result into this object's components. makeContentsOctets converts the other
 * way when writing the old form.
 */
package kl.security.pki.cmp;

import java.math.BigInteger;

import kl.security.AsnVersion;
import kl.security.asn1.AbstractDataString;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.EncodeException;
import kl.security.asn1.Null;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.cms.IV;
import kl.security.pki.cms.Identifiers;
import kl.security.pki.crmf.EncryptedValue;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.pkcs7.RecipientInfo;
import kl.security.pki.pkcs7.RecipientInfos;
import kl.security.pki.pkcs7.SignedAndEnvelopedData;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.Name;
import kl.security.pki.x509.SymmetricKeyAlgorithmIdentifier;

/*
CertResponse ::= SEQUENCE {
    certReqId		INTEGER,
    status		PKIStatusInfo,
    certifiedKeyPair	CertifiedKeyPair OPTIONAL,
    rspInfo		OCTET STRING OPTIONAL
}
*/
public class CertResponse extends Sequence {

//----------------------------------------------------------------------------------------------------
	private static AsnVersion m_koalAsnVersion = AsnVersion.V1_5_X;

	private AsnInteger m_certReqId;
	private PKIStatusInfo m_status;
	private CertifiedKeyPair m_certifiedKeyPair;
	private OctetString m_rspInfo;

//----------------------------------------------------------------------------------------------------
	public CertResponse() {
		// Components are registered in schema order, which is the order Sequence encodes them and
		// expects them when decoding. certifiedKeyPair and rspInfo are marked optional.
		m_certReqId = new AsnInteger("certReqId"); addComponent(m_certReqId);
		m_status = new PKIStatusInfo("status"); addComponent(m_status);
		m_certifiedKeyPair = new CertifiedKeyPair("certifiedKeyPair");
			m_certifiedKeyPair.setOptional(true); addComponent(m_certifiedKeyPair);
		m_rspInfo = new OctetString("rspInfo");
			m_rspInfo.setOptional(true); addComponent(m_rspInfo);
	}


//----------------------------------------------------------------------------------------------------
	public CertResponse(String identifier) {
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
		SignedAndEnvelopedData seData = new SignedAndEnvelopedData(); //empty
		
		// The envelope's recipient is always identified by the fixed issuer name CN=CA and serial
		// number 1, never by anything in the inputs.
		Name issuerName = new Name();
		issuerName.addRDNs("CN=CA");
		CertificateSerialNumber serialNumber = new CertificateSerialNumber(); serialNumber.setValue(BigInteger.valueOf(1));

		SymmetricKeyAlgorithmIdentifier symmAlgId = new SymmetricKeyAlgorithmIdentifier(); 
		symmAlgId.getAlgorithm().setValue(symmAlgOid);
		// A null iv gives the symmetric algorithm NULL parameters. Otherwise the bytes are wrapped
		// in an IV, the type parse tests for when it reads an old key.
		if (iv == null) {
			symmAlgId.getParameters().setActual(new Null("Null"));
		} else {
			AbstractDataString ivString = new IV("iv");
			ivString.setValue(iv);
			symmAlgId.getParameters().setActual(ivString);
		}

		// The digest and key-encryption algorithms always get NULL parameters.
		DigestAlgorithmIdentifier digestAlgId = new DigestAlgorithmIdentifier();
		digestAlgId.getAlgorithm().setValue(digestAlgOid);
			digestAlgId.getParameters().setActual(new Null());

		AsymmetricKeyAlgorithmIdentifier keyAlgId = new AsymmetricKeyAlgorithmIdentifier();
		keyAlgId.getAlgorithm().setValue(keyAlgOid);
			keyAlgId.getParameters().setActual(new Null());

		// setEncPrvKeyValue assembles the envelope from these parts with content type
		// id_envelopedData.
		seData.setEncPrvKeyValue(issuerName, serialNumber, keyAlgId, encSymmKey, digestAlgId, symmAlgId, encValue, Identifiers.id_envelopedData);

		return seData;
	}

//----------------------------------------------------------------------------------------------------
	private void parse(kl.security.old.CertResponse oldCertResponse) {
		// The shared fields copy across directly. Only the private key needs conversion, and that
		// is done below.
		m_certReqId.copy(oldCertResponse.getCertReqId());
		m_status.copy(oldCertResponse.getStatus());
		m_rspInfo.copy(oldCertResponse.getRspInfo());
		m_certifiedKeyPair.getCertOrEncCert().copy(oldCertResponse.getCertifiedKeyPairOld().getCertOrEncCert());
		m_certifiedKeyPair.getPublicationInfo().copy(oldCertResponse.getCertifiedKeyPairOld().getPublicationInfo());

		EncryptedValue encValue = oldCertResponse.getCertifiedKeyPairOld().getPrivateKeyOld();
		// An absent old private key leaves privateKey at its default. Otherwise the two algorithm
		// OIDs, the IV of the symmetric algorithm and the two byte values are read from it, the
		// digest is always SHA-1, and symmetric parameters other than an IV become NULL.
		if (!encValue.isDefaultValue()) {
			SignedAndEnvelopedData seData = makeSignedAndEnvelopedData(encValue.getSymmAlg().getAlgorithm(), // symmAlgOid
								encValue.getKeyAlg().getAlgorithm(), // keyAlgOid
								kl.security.pki.pkcs1.Identifiers.id_SHA1, // digestAlgOid
								encValue.getSymmAlg().getParameters().getActual() instanceof IV ? (byte[]) encValue.getSymmAlg().getParameters().getValue() : null, // iv
								(byte[]) encValue.getEncSymmKey().getValue(), // encSymmKey
								(byte[]) encValue.getEncValue().getValue());	// encValue
			m_certifiedKeyPair.getPrivateKey().copy(seData);
		}
	}


//----------------------------------------------------------------------------------------------------
	public static void setKoalAsnVersion(AsnVersion asnVersion) {
		// The field is static, so the new value applies to every CertResponse that is decoded or
		// encoded afterwards. The default is V1_5_X.
		m_koalAsnVersion = asnVersion;
	}
	
//----------------------------------------------------------------------------------------------------
	public void decode(DecodeStream inStream) throws DecodeException {
		switch(m_koalAsnVersion) {
			case V1_0_X:
				// V1_0_X reads only the old layout and never tries the new one.
				kl.security.old.CertResponse oldCertResponse = new kl.security.old.CertResponse("old.oldCertResponse");
				oldCertResponse.decode(inStream);
				parse(oldCertResponse);
				break;
			default:
				// Every other version tries the new layout first. start is remembered so that the
				// old decoder can restart from the same byte.
				int start = inStream.getPosition();
				try {
					super.decode(inStream);
				} catch(DecodeException e) { // backward compatibility decoding processing;
					// The fallback copies everything from start to the end of the stream's buffer,
					// so any data after this element comes along in the copy.
					byte[] bytes = inStream.getBytes();
					int inputLength = bytes.length - start;
					byte[] input = new byte[inputLength];
					System.arraycopy(bytes, start, input, 0, inputLength);
					oldCertResponse = new kl.security.old.CertResponse("old.oldCertResponse");
					oldCertResponse.decode(input);

					// The number of bytes consumed is taken from re-encoding the decoded value.
					// This assumes the re-encoding is exactly as long as the bytes that were read.
					byte[] oldCertResponseBytes = null;
					try {
						oldCertResponseBytes = oldCertResponse.encode();
					} catch (EncodeException e2) {
					}

					// skip moves relative to the current position. Example: start is 10, the
					// failed decode stopped at 30 and the old encoding is 50 bytes. It skips 10 +
					// 50 - 30 = 30 bytes and ends at 60, just past the element.
					inStream.skip(start + oldCertResponseBytes.length- inStream.getPosition());
					parse(oldCertResponse);
				}
				break;
		}
	}

//----------------------------------------------------------------------------------------------------
	public void standDecode(DecodeStream inStream) throws DecodeException {
		// Always decodes the new layout. It ignores the version setting and has no old-layout
		// fallback.
		super.decode(inStream);
	}
	
//----------------------------------------------------------------------------------------------------
	public AsnInteger getCertReqId() {
		// The getters return the live components, so values set through them change what is
		// encoded.
		return m_certReqId;
	}

//----------------------------------------------------------------------------------------------------
	public CertifiedKeyPair getCertifiedKeyPair() {
		return m_certifiedKeyPair;
	}

//----------------------------------------------------------------------------------------------------
	public OctetString getRspInfo() {
		return m_rspInfo;
	}

//----------------------------------------------------------------------------------------------------
	public PKIStatusInfo getStatus() {
		return m_status;
	}

//----------------------------------------------------------------------------------------------------
	public byte[] makeContentsOctets() throws EncodeException {
		switch(m_koalAsnVersion) {
			case V1_0_X:
				// When writing V1_0_X, the fields are copied into an old-layout object, and that
				// object's contents octets are returned instead of this one's.
				kl.security.old.CertResponse oldCertResponse = new kl.security.old.CertResponse("old.oldCertResponse");
				oldCertResponse.getCertReqId().copy(m_certReqId);
				oldCertResponse.getStatus().copy(m_status);
				oldCertResponse.getRspInfo().copy(m_rspInfo);
				oldCertResponse.getCertifiedKeyPairOld().getCertOrEncCert().copy(m_certifiedKeyPair.getCertOrEncCert());
				oldCertResponse.getCertifiedKeyPairOld().getPublicationInfo().copy(m_certifiedKeyPair.getPublicationInfo());
				// Only a present private key is mapped. The envelope's fixed issuer, serial number
				// and digest algorithm have no field in EncryptedValue and are dropped.
				if (!m_certifiedKeyPair.getPrivateKey().isDefaultValue()) {
					SignedAndEnvelopedData seData = m_certifiedKeyPair.getPrivateKey();
					RecipientInfo recipientInfo;
					RecipientInfos recipientInfos = seData.getRecipientInfos();
					// Recipient infos may be held as a SET or a SEQUENCE. The SET is used if it
					// has entries; otherwise the first SEQUENCE entry is used. Only the first
					// recipient is read either way.
					if (recipientInfos.getSetofRecipientInfos().getComponentCount() > 0) {
						recipientInfo = (RecipientInfo) recipientInfos.getSetofRecipientInfos().getComponent(0);
					}
					else {
						recipientInfo = (RecipientInfo) recipientInfos.getSeqenceofRecipientInfos().getComponent(0);
					}
					EncryptedValue encryptedValue = oldCertResponse.getCertifiedKeyPairOld().getPrivateKeyOld();
					// The mapping reverses what parse builds: key-encryption algorithm to keyAlg,
					// encrypted key to encSymmKey, content-encryption algorithm with its
					// parameters to symmAlg, and encrypted content to encValue.
					encryptedValue.getKeyAlg().copy(recipientInfo.getKeyEncryptionAlgorithmIdentifier());
					encryptedValue.getEncSymmKey().setValue(recipientInfo.getEncryptedKey().getValue());
					encryptedValue.getSymmAlg().copy(seData.getEncryptedContentInfo().getContentEncryptionAlgorithm());
					encryptedValue.getEncValue().setValue(seData.getEncryptedContentInfo().getEncryptedContent().getValue());
				}
				return oldCertResponse.makeContentsOctets();
			default:
				// Every other version encodes the registered components in order and concatenates
				// the results.
				return catentateComponentEncodings(encodeComponents());
		}
	}

//----------------------------------------------------------------------------------------------------
}
