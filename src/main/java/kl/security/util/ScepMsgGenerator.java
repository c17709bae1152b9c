/*
 * Builds SCEP pkiMessage structures as PKCS#7 ASN.1 objects, using either standard PKCS#7
 * identifiers or GB (SM2) identifiers according to a flag fixed at construction. Subclasses supply
 * the cryptography: encryption, digest, signing, and the CRL list. The methods fit together in
 * this order: genPkcsPKIEnvelop builds the envelope, its encoding goes to genSignerInfo so the
 * messageDigest attribute covers those bytes, and genSCEPpkiMessage wraps the envelope and signer
 * info into an outer SignedData and returns its encoding. In SM2 mode, key-transport ciphertext is
 * re-encoded as an SM2 cipher structure before it is stored.
 */
package kl.security.util;

import java.io.Serializable;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.PublicKey;
import java.util.Date;
import java.util.List;

import kl.security.asn1.Any;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.DecodeException;
import kl.security.asn1.EncodeException;
import kl.security.asn1.Null;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.pem2.CertificateRevocationList;
import kl.security.pki.pkcs7.ContentInfo;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.pkcs7.EnvelopedData;
import kl.security.pki.pkcs7.ExtendedCertificateOrCertificate;
import kl.security.pki.pkcs7.IssuerAndSerialNumber;
import kl.security.pki.pkcs7.RecipientInfo;
import kl.security.pki.pkcs7.SignedAndEnvelopedData;
import kl.security.pki.pkcs7.SignedData;
import kl.security.pki.pkcs7.SignerInfo;
import kl.security.pki.pkcs7.SigningTime;
import kl.security.pki.pkcs8.PrivateKeyInfo;
import kl.security.pki.pkcs9.Identifiers;
import kl.security.pki.scep.FailInfo;
import kl.security.pki.scep.MessageType;
import kl.security.pki.scep.PKIStatus;
import kl.security.pki.scep.RecipientNonce;
import kl.security.pki.scep.ScepSignedData;
import kl.security.pki.scep.SenderNonce;
import kl.security.pki.scep.TransactionID;
import kl.security.pki.x501.Attribute;
import kl.security.pki.x501.AttributeValue;
import kl.security.pki.x509.Certificate;

public abstract class ScepMsgGenerator implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the constructor. It selects the content-type identifiers, the SM2 re-encoding of
	 * encrypted keys, and the signer's digest-encryption algorithm identifier.
	 */
	private boolean isSM2 = false;

	public ScepMsgGenerator(boolean isSM2) {
		super();
		this.isSM2 = isSM2;
	}

	/**
	 * Called in two roles: key transport, where key is a certificate's encoded public key, and
	 * content encryption, where key is the symmetric key and iv the IV.
	 */
	public abstract byte[] encryptData(byte[] data, byte[] key, byte[] iv, ObjectIdentifier encrytionAlgorithmId)
			throws Exception;

	/**
	 * Produces the value of the messageDigest authenticated attribute in genSignerInfo.
	 */
	public abstract byte[] digestData(byte[] data, ObjectIdentifier digestAlgorithmId) throws Exception;

	/**
	 * genSignerInfo passes the encoded authenticated attributes and the recipient certificate's
	 * public key here.
	 */
	public abstract byte[] signData(byte[] data, PublicKey publicKey, ObjectIdentifier digestAlgorithmId,
			ObjectIdentifier signatureAlgorithmId) throws Exception;

	/**
	 * Consulted only when genPkcsPKIEnvelop builds a message of type "22".
	 */
	public abstract List<CertificateRevocationList> getCRLs();

	// Extracts the raw private key octets and prefixes them with 32 zero bytes
	private byte[] trans2NakedPrvKeyData(byte[] prvkey) throws DecodeException {

		PrivateKeyInfo pki = new PrivateKeyInfo();
		pki.decode(prvkey);
		byte[] naked = (byte[]) pki.getPrivateKey().getValue();
		UnKnownStruct str = new UnKnownStruct();
		str.decode(naked);

		byte[] data = (byte[]) str.getOctetString().getValue();
		// The 64-byte buffer fills exactly only when the extracted octets are 32 bytes long.
		// Longer octets overflow it, and shorter ones leave trailing zeros.
		byte[] padding = new byte[32];
		ByteBuffer bb = ByteBuffer.allocate(32 + 32);
		bb.put(padding);
		bb.put(data);
		return bb.array();
	}

	/**
	 * The envelope is filled only when pkiStatus is "0". Any other status yields a ContentInfo
	 * with the data content type and no content. The symmetric key is wrapped for the recipient
	 * certificate, and also for the first client certificate when a private key is supplied. Both
	 * wrappings are stored as SM2 cipher structures in SM2 mode.
	 */
	public ContentInfo genPkcsPKIEnvelop(String transactionId, String messageType, String pkiStatus, String failInfo,
			byte[] senderNonce, byte[] recipientNonce, byte[] symmetricKeyBytes, byte[] ivBytes,
			Certificate recipientCertificate, List<Certificate> clientCertificateChain, byte[] privateKeyBytes,
			ObjectIdentifier keyEncryptionAlgorithmId, ObjectIdentifier contentEncryptionAlgorithmId) throws Exception {
		ContentInfo contentInfo = new ContentInfo("envelop");
		if ("0".equals(pkiStatus)) {
			contentInfo.getContentType().copy(this.id_envelopedData());
			EnvelopedData evelopedData = new EnvelopedData(
					"pkcsPKIEnvelop");
			evelopedData.getVersion().setValue(BigInteger.ZERO);
			RecipientInfo ri = new RecipientInfo();
			ri.getVersion().setValue(BigInteger.ZERO);
			IssuerAndSerialNumber isn = new IssuerAndSerialNumber();
			isn.getIssuer().copy(recipientCertificate.getIssuer());
			isn.getSerialNumber().copy(recipientCertificate.getSerialNumber());
			ri.getIssuerAndSerialNumber().copy(isn);
			ri.getKeyEncryptionAlgorithmIdentifier().getAlgorithm().setValue(keyEncryptionAlgorithmId);
			ri.getKeyEncryptionAlgorithmIdentifier().addComponent(new Null());

			// Key transport: the symmetric key is encrypted under the recipient certificate's
			// encoded public key, using the key-encryption algorithm.
			byte[] originEncryptedData = encryptData(symmetricKeyBytes, recipientCertificate.getPublicKey().getEncoded(),
					ivBytes, keyEncryptionAlgorithmId);

			byte[] encryptedData = isSM2 ? parseEncryptedData2SM2CipherData(originEncryptedData) : originEncryptedData;
			ri.getEncryptedKey().setValue(encryptedData);
			// The recipient set is first made to point at its set-of alternative, so the
			// RecipientInfo added next is encoded inside it.
			evelopedData.getRecipientInfos().setActual(evelopedData.getRecipientInfos().getSetofRecipientInfos());
			evelopedData.getRecipientInfos().getSetofRecipientInfos().addComponent(ri);

			// Encrypted ContentInfo
			evelopedData.getEncryptedContentInfo().getContentType().setValue(this.id_data());
			evelopedData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getAlgorithm()
					.setValue(contentEncryptionAlgorithmId);
			// With a null IV, the algorithm parameters stay unset, yet the null IV is still passed
			// on to every encryptData call.
			if (ivBytes != null) {
				OctetString parameters = new OctetString();
				parameters.setValue(ivBytes);
				evelopedData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters()
						.setActual(parameters);
			}
			ContentInfo ci = new ContentInfo();
			ci.getContentType().copy(id_signedData());
			// The inner signed data carries no signer; it serves only as a container for
			// certificates, CRLs or the encrypted private key.
			ScepSignedData sd = new ScepSignedData("scepInnerSignData");
			sd.getVersion().setValue(BigInteger.ONE);
			sd.getContentInfo().getContentType().copy(this.id_data());

			if (privateKeyBytes != null) {
				SignedAndEnvelopedData envsd = new SignedAndEnvelopedData();
				envsd.getVersion().setValue(BigInteger.ONE);
				// When privateKeyBytes is given, clientCertificateChain must be non-null and
				// non-empty, because its first certificate receives its own wrapped copy of the
				// symmetric key.
				Certificate cert = clientCertificateChain.get(0);
				RecipientInfo ri2 = new RecipientInfo();
				ri2.getVersion().setValue(BigInteger.ZERO);
				IssuerAndSerialNumber isn2 = new IssuerAndSerialNumber();
				isn2.getIssuer().copy(cert.getIssuer());
				isn2.getSerialNumber().copy(cert.getSerialNumber());
				ri2.getIssuerAndSerialNumber().copy(isn2);
				ri2.getKeyEncryptionAlgorithmIdentifier().getAlgorithm().setValue(keyEncryptionAlgorithmId);
				ri2.getKeyEncryptionAlgorithmIdentifier().addComponent(new Null());

				byte[] originEncryptedData2 = encryptData(symmetricKeyBytes, cert.getPublicKey().getEncoded(), ivBytes,
						keyEncryptionAlgorithmId);
				byte[] encryptedData2 = isSM2 ? parseEncryptedData2SM2CipherData(originEncryptedData2)
						: originEncryptedData2;
				ri2.getEncryptedKey().setValue(encryptedData2);
				envsd.getRecipientInfos().setActual(envsd.getRecipientInfos().getSetofRecipientInfos());
				envsd.getRecipientInfos().getSetofRecipientInfos().addComponent(ri2);

				envsd.getEncryptedContentInfo().getContentType().setValue(this.id_data());
				// The PKCS#8 private key is reduced to a 64-byte block, 32 zero bytes followed by
				// the key octets. That block is then encrypted with the same symmetric key and IV
				// as the outer content.
				byte[] earranagedPrvKey = trans2NakedPrvKeyData(privateKeyBytes);
				byte[] encryptedPrivateKey = encryptData(earranagedPrvKey, symmetricKeyBytes, ivBytes,
						contentEncryptionAlgorithmId);
				envsd.getEncryptedContentInfo().getContentEncryptionAlgorithm().getAlgorithm()
						.setValue(contentEncryptionAlgorithmId);
				if (ivBytes != null) {
					OctetString parameters = new OctetString();
					parameters.setValue(ivBytes);
					envsd.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters().setActual(parameters);
				}
				envsd.getEncryptedContentInfo().getEncryptedContent().setValue(encryptedPrivateKey);
				// The SignedAndEnvelopedData is stored already encoded, as an octet string, in the
				// inner content.
				OctetString oc = new OctetString("prvKeyData");
				oc.setValue(envsd.encode());
				sd.getContentInfo().getContent().setActual(oc);
			}
			// Message types "19", "20" and "21" attach every certificate of the client chain in
			// list order, and "22" attaches the CRLs from getCRLs(). Any other type attaches
			// neither.
			if (messageType.equals("19") || messageType.equals("21") || messageType.equals("20")) {
				for (Certificate ec : clientCertificateChain) {
					ExtendedCertificateOrCertificate ecc = new ExtendedCertificateOrCertificate();
					ecc.getCertificate().copy(ec);
					ecc.setActual(ecc.getCertificate());
					sd.getCertificates().addComponent(ecc);
				}
			} else if (messageType.equals("22")) {
				for (CertificateRevocationList crl : getCRLs()) {
					sd.getCrls().addComponent(crl);
				}
			}
			ci.getContent().setActual(sd);
			EasyBytes.hexDump("Inner SignedData", ci.encode());
			// The whole inner ContentInfo, including any encrypted private key, is encrypted again
			// with the symmetric key to form the envelope's encrypted content.
			byte[] bytes = encryptData(ci.encode(), symmetricKeyBytes, ivBytes, contentEncryptionAlgorithmId);
			evelopedData.getEncryptedContentInfo().getEncryptedContent().setValue(bytes);
			contentInfo.getContent().setActual(evelopedData);
		}else{
			contentInfo.getContentType().copy(this.id_data());
		}
		return contentInfo;
	}

	/**
	 * Produces the outer SignedData. Its content is the encoded envelope as an octet string, its
	 * only certificate is the recipient certificate, and its only signer is signerInfo.
	 * signerInfo's messageDigest is only consistent if it was computed over the same bytes that
	 * contentInfo.encode() yields here.
	 */
	public byte[] genSCEPpkiMessage(ObjectIdentifier digestAlgorithmId, Certificate recipientCertificate, ContentInfo contentInfo,
			SignerInfo signerInfo) throws Exception {
		ContentInfo signedCi = new ContentInfo();
		signedCi.getContentType().copy(id_signedData());
		SignedData sd = new SignedData("SCEP pkiMessage");
		sd.getVersion().setValue(BigInteger.valueOf(1));
		DigestAlgorithmIdentifier digestAlgorithmIdentifier = new DigestAlgorithmIdentifier();
		digestAlgorithmIdentifier.getAlgorithm().copy(digestAlgorithmId);
		digestAlgorithmIdentifier.addComponent(new Null());
		// addUnique keeps the digest-algorithm set free of duplicate entries.
		sd.getDigestAlgorithms().addUnique(digestAlgorithmIdentifier);
		sd.getContentInfo().getContentType().copy(this.id_data());
		OctetString oc = new OctetString("envelopData");
		oc.setValue(contentInfo.encode());
		sd.getContentInfo().getContent().setActual(oc);
		ExtendedCertificateOrCertificate cert = new ExtendedCertificateOrCertificate();
		cert.getCertificate().copy(recipientCertificate);
		cert.setActual(cert.getCertificate());
		sd.getCertificates().addComponent(cert);
		sd.getSignerInfos().addComponent(signerInfo);
		signedCi.getContent().setActual(sd);

		byte[] encoded = signedCi.encode();

		// The encoding is decoded again and the inner octets are only dumped. The returned bytes
		// come from a fresh encode of signedCi.
		ContentInfo ci = new ContentInfo();
		ci.decode(encoded);
		byte[] value = (byte[]) ((SignedData) ci.getContent().getActual()).getContentInfo().getContent().getValue();

		EasyBytes.hexDump("contentInfoOriData", value);
		return signedCi.encode();
	}

	/**
	 * Adds authenticated attributes in a fixed order: content type, signing time, messageDigest
	 * over contentInfoData, transaction ID, message type, PKI status, failInfo (only when the
	 * status is not "0"), sender nonce and recipient nonce. The signature is computed last, over
	 * the encoding of those attributes, so every attribute must be added before signData runs.
	 */
	public SignerInfo genSignerInfo(byte[] contentInfoData, String transactionId, String messageType, String pkiStatus,
			String failInfo, byte[] senderNonce, byte[] recipientNonce, Certificate recipientCertificate,
			ObjectIdentifier digestAlgorithmId, ObjectIdentifier digestEncryptionAlgorithmId) throws Exception {
		SignerInfo si = new SignerInfo("signerInfo");
		si.getVersion().setValue(BigInteger.valueOf(1));
		IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();
		issuerAndSerialNumber.getIssuer().copy(recipientCertificate.getIssuer());
		issuerAndSerialNumber.getSerialNumber().copy(recipientCertificate.getSerialNumber());

		si.getIssuerAndSerialNumber().copy(issuerAndSerialNumber);
		si.getDigestAlgorithm().getAlgorithm().copy(digestAlgorithmId);
		si.getDigestAlgorithm().addComponent(new Null());
		Attribute a1 = new Attribute();
		a1.getType().copy(Identifiers.contentType);
		Any anny1 = new AttributeValue();
		anny1.setActual(id_data());
		a1.getValues().addComponent(anny1);

		si.getAuthenticatedAttributes().addComponent(a1);

		Attribute a2 = new Attribute();
		a2.getType().copy(Identifiers.signingTime);
		Any anny2 = new AttributeValue();
		SigningTime st = new SigningTime();
		// The signing time is the current clock time, so two calls with the same input produce
		// different attributes and signatures.
		st.getUTCTime().setValue(new Date());
		st.setActual(st.getUTCTime());
		anny2.setActual(st);

		a2.getValues().addComponent(anny2);

		si.getAuthenticatedAttributes().addComponent(a2);

		Attribute a3 = new Attribute("messageDigest");
		a3.getType().copy(Identifiers.messageDigest);
		Any anny3 = new AttributeValue();
		OctetString ostr = new OctetString();
		// The digest is taken over contentInfoData exactly as given, so it must equal the envelope
		// encoding that genSCEPpkiMessage embeds.
		ostr.setValue(digestData(contentInfoData, digestAlgorithmId));
		anny3.setActual(ostr);

		a3.getValues().addComponent(anny3);

		si.getAuthenticatedAttributes().addComponent(a3);

		Attribute a4 = new Attribute("transID");
		a4.getType().copy(kl.security.pki.scep.Identifiers.transId);
		Any anny4 = new AttributeValue();
		TransactionID tid = new TransactionID();
		tid.setValue(transactionId);
		anny4.setActual(tid);

		a4.getValues().addComponent(anny4);

		si.getAuthenticatedAttributes().addComponent(a4);

		Attribute a5 = new Attribute("messageType");
		a5.getType().copy(kl.security.pki.scep.Identifiers.messageType);
		Any anny5 = new AttributeValue();
		MessageType mt = new MessageType();
		mt.setValue(messageType);
		anny5.setActual(mt);

		a5.getValues().addComponent(anny5);

		si.getAuthenticatedAttributes().addComponent(a5);

		Attribute a6 = new Attribute("pkiStatus");
		a6.getType().copy(kl.security.pki.scep.Identifiers.pkiStatus);
		Any anny6 = new AttributeValue();
		PKIStatus pksts = new PKIStatus();
		pksts.setValue(pkiStatus);
		anny6.setActual(pksts);

		a6.getValues().addComponent(anny6);

		si.getAuthenticatedAttributes().addComponent(a6);

		if (!"0".equals(pkiStatus)) {
			Attribute a7 = new Attribute("failInfo");
			a7.getType().copy(kl.security.pki.scep.Identifiers.failInfo);
			Any anny7 = new AttributeValue();
			FailInfo fi = new FailInfo();
			fi.setValue(failInfo);
			anny7.setActual(fi);
			a7.getValues().addComponent(anny7);
			si.getAuthenticatedAttributes().addComponent(a7);
		}

		Attribute a8 = new Attribute("senderNonce");
		a8.getType().copy(kl.security.pki.scep.Identifiers.senderNonce);
		Any anny8 = new AttributeValue();
		SenderNonce sn = new SenderNonce();
		sn.setValue(senderNonce);
		anny8.setActual(sn);
		a8.getValues().addComponent(anny8);
		si.getAuthenticatedAttributes().addComponent(a8);

		Attribute a9 = new Attribute("recipientNonce");
		a9.getType().copy(kl.security.pki.scep.Identifiers.recipientNonce);
		Any anny9 = new AttributeValue();
		RecipientNonce rn = new RecipientNonce();
		rn.setValue(recipientNonce);
		anny9.setActual(rn);
		a9.getValues().addComponent(anny9);
		si.getAuthenticatedAttributes().addComponent(a9);

		// The recorded digest-encryption algorithm depends only on isSM2. The
		// digestEncryptionAlgorithmId parameter reaches only signData.
		if(isSM2){
			si.getDigestEncryptionAlgorithm().getAlgorithm().copy(kl.security.gb.Identifiers.id_cn_gmj_algo_sm2_sign);
			si.getDigestEncryptionAlgorithm().addComponent(new Null());

		}else {
			si.getDigestEncryptionAlgorithm().getAlgorithm().copy(kl.security.pki.pkcs1.Identifiers.rsaEncryption);
			si.getDigestEncryptionAlgorithm().addComponent(new Null());
		}
		byte[] signature = signData(si.getTobeSignedAuthenticatedAttributesEncoded(), recipientCertificate.getPublicKey(), digestAlgorithmId, digestEncryptionAlgorithmId);
		si.getEncryptedDigest().setValue(signature);
		return si;
	}

	/**
	 * Decodes the private-key field of a PKCS#8 structure as a SEQUENCE of an INTEGER followed by
	 * an OCTET STRING. Only the octet string is read afterwards.
	 */
	public static class UnKnownStruct extends Sequence {
		private AsnInteger integer = new AsnInteger();
		private OctetString octetString;

		public AsnInteger getInteger() {
			return integer;
		}

		public OctetString getOctetString() {
			return octetString;
		}

		/**
		 * The components are added in the order the encoding must follow: the integer, then the
		 * octet string.
		 */
		private UnKnownStruct() {
			this.addComponent(integer);
			octetString = new OctetString();
			this.addComponent(octetString);
		}
	}
	/**
	 * This and the next two selectors return the GB identifier when isSM2 is set, and the PKCS#7
	 * identifier otherwise.
	 */
	public ObjectIdentifier id_data(){
		return this.isSM2 ?kl.security.gb.Identifiers.id_cn_gmj_std_base_security_msg_data : kl.security.pki.pkcs7.Identifiers.data;
	}

	public ObjectIdentifier id_envelopedData(){
		return this.isSM2 ?kl.security.gb.Identifiers.id_cn_gmj_std_base_security_msg_envelopedData : kl.security.pki.pkcs7.Identifiers.envelopedData;
	}
	public ObjectIdentifier id_signedData(){
		return this.isSM2 ?kl.security.gb.Identifiers.id_cn_gmj_std_base_security_msg_signedData : kl.security.pki.pkcs7.Identifiers.signedData;
	}

	/**
	 * Splits raw SM2 ciphertext into its x and y coordinates, encrypted bytes and 32-byte hash,
	 * and encodes them as an SM2CipherStruct. The layout is chosen only by the input length: under
	 * 132 bytes, exactly 132 bytes, or more than 132 bytes.
	 */
	public byte[] parseEncryptedData2SM2CipherData(byte[] data) throws EncodeException {

		byte[] x, y, cipher = new byte[32], hash;

		x = new byte[32];
		y = new byte[32];
		hash = new byte[32];
		if (data.length < 132) {
			/**
			 * skip the first one byte
			 */
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			((Buffer) byteBuffer).position(1);
			// Layout of one leading byte, then x, y, the ciphertext and the hash. For a 129-byte
			// input, 129 - 1 - 96 = 32 ciphertext bytes. Inputs shorter than 97 bytes give a
			// negative length here.
			int cipherLen = data.length - 1 - 32 - 32 - 32;

			byteBuffer.get(x);
			byteBuffer.get(y);
			cipher = new byte[cipherLen];
			byteBuffer.get(cipher, 0, cipherLen);
			byteBuffer.get(hash);
		} else if (data.length == 132) {
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			((Buffer) byteBuffer).position(0);
			// Reading the int only moves the position past the 4-byte prefix; its value is
			// discarded.
			byteBuffer.getInt();
			byteBuffer.get(x);
			byteBuffer.get(y);
			byteBuffer.get(cipher);
			byteBuffer.get(hash);
		} else {
			// A padded layout: 32 skipped bytes, x, 32 skipped bytes, y, the hash, a 4-byte
			// length, then the ciphertext. The ciphertext therefore starts at offset 164.
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			((Buffer) byteBuffer).position(0);
			((Buffer) byteBuffer).position(byteBuffer.position() + 32);
			byteBuffer.get(x);
			((Buffer) byteBuffer).position(byteBuffer.position() + 32);
			byteBuffer.get(y);
			byteBuffer.get(hash);
			// The stored length is converted with BlobUtil.little2BigEndian before use. It must
			// not exceed the bytes left after offset 164.
			int cipherLen = BlobUtil.little2BigEndian(byteBuffer.getInt());
			cipher = new byte[cipherLen];
			byteBuffer.get(cipher, 0, cipherLen);
		}
		SM2CipherStruct cipherStruct = new SM2CipherStruct();

		// Signum 1 makes the coordinate bytes read as non-negative, even when the top bit is set.
		BigInteger xInt = new BigInteger(1,x);
		cipherStruct.getX().setValue(xInt);
		BigInteger yInt = new BigInteger(1,y);
		cipherStruct.getY().setValue(yInt);
		cipherStruct.getHash().setValue(hash);
		cipherStruct.getCipher().setValue(cipher);
		byte[] data1 = cipherStruct.encode();

		return data1;

	}
}
