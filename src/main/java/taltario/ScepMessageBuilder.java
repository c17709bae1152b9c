/*
 * Builds SCEP reply messages as PKCS#7-style ASN.1 structures, picking either the PKCS#7 and RSA
 * identifiers or the CnOids identifiers with SM2 cipher re-encoding from the single sm2 flag fixed
 * at construction. buildEnvelope wraps an inner SignedData, which optionally carries a
 * re-enveloped private key, certificates or CRLs, into encrypted EnvelopedData. buildSignerInfo
 * signs the SCEP attributes, which include a digest of the bytes it is given. buildPkiMessage then
 * embeds an encoded ContentInfo and an already built SignerInfo in the outer SignedData, so the
 * SignerInfo must exist first. Encryption, digesting, signing and CRL lookup are left to
 * subclasses through abstract hooks.
 */
package taltario;

import asn1.Certificate2;
import pkcs9.Pkcs9Oids;
import scep.InnerSignedData;
import scep.MessageTypeValue;
import scep.PkiStatusValue;
import scep.FailInfoValue;
import scep.SenderNonceValue;
import scep.RecipientNonceValue;
import scep.ScepOids;
import scep.TransIdValue;
import asn1.attribute.AttributeSpec;
import asn1.attribute.AttributeValue;
import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1BinaryValue;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.StringType;
import crypto.sm2.ByteUtils;
import crypto.sm2.CnOids;
import crypto.sm2.Sm2CipherSequence;
import pkcs7.ContentInfo;
import pkcs7.DigestAlgorithm;
import pkcs7.EnvelopedData;
import pkcs7.CertificateChoice;
import pkcs7.Pkcs7Oids;
import pkcs7.IssuerAndSerialNumber;
import pkcs7.RecipientInfo;
import pkcs7.SignedAndEnvelopedData;
import pkcs7.SignedData;
import pkcs7.SignerInfo;
import pkcs7.SigningTime;
import security.oid.RsaOids;
import asn1.CertificateRevocationList;
import pkcs8.PrivateKeyInfoAsn1;
import kl.security.util.EasyBytes;

import java.io.Serializable;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.PublicKey;
import java.util.Date;
import java.util.List;

/**
 * Subclasses supply the four crypto and lookup hooks; every other method here only arranges ASN.1
 * objects around their results.
 */
public abstract class ScepMessageBuilder implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Chooses the content-type identifiers returned by the three type getters, the signer's
	 * algorithm identifier, and whether encrypted keys pass through toSm2Cipher.
	 */
	private boolean sm2 = false;
	
	public ScepMessageBuilder(boolean sm2) {
		this.sm2 = sm2;
	}
	
	/**
	 * Reads the bytes as a PrivateKeyInfo, reads that key's inner bytes as an EnvelopeInfo, and
	 * returns its content octets in a 64-byte buffer after 32 zero bytes.
	 */
	private byte[] toPaddedKey(byte[] decryptedBytes) throws Asn1Exception{
		PrivateKeyInfoAsn1 pkiAsn1 = new PrivateKeyInfoAsn1();
		pkiAsn1.decode(decryptedBytes);
		// The private-key field holds raw bytes that are themselves an encoded EnvelopeInfo
		// sequence, so they are decoded a second time below.
		byte [] tmp = (byte[]) pkiAsn1.getPrivateKey().getValue();
		
		EnvelopeInfo envInfo = new EnvelopeInfo();
		envInfo.decode(tmp);
		//建立填充数据：32字节零值在前，密钥内容在后
		byte [] content = (byte[]) envInfo.getContent().getValue();
		byte[] data = new byte[32];
		
        // With a 32-byte key the result is 32 zeros followed by the 32 key bytes; a shorter key
        // leaves trailing zeros, and a key longer than 32 bytes makes put throw
        // BufferOverflowException.
        ByteBuffer Message = ByteBuffer.allocate(64);
        Message.put(data);
        Message.put(content);
		return Message.array();	
	}
	
    /**
     * Only a pkiStatus of "0" yields EnvelopedData; the recipient key comes from encrypting
     * recipientNonce with the recipient's encoded public key, and the same recipientNonce is then
     * passed as the second argument when the inner SignedData is encrypted.
     */
    public ContentInfo buildEnvelope(String transId, String messageType, String pkiStatus, String failInfo, byte[] senderNonce, byte[] senderKeyId, 
    		byte[] recipientNonce, byte[] transactionID, Certificate2 recipientCert, List<Certificate2> newCert, byte[] message, 
    		ObjectIdentifier2 digestAlgorithm, ObjectIdentifier2 contentEncryptionAlgorithm) throws Exception{
    	ContentInfo contentInfo = new ContentInfo("envelop");
    	// Any other status, including null, produces a ContentInfo whose type is the data OID and
    	// whose content is never set.
    	if("0".equals(pkiStatus)){
    		contentInfo.getContentType().copyFrom(getEnvelopedType());
    		EnvelopedData envData = new EnvelopedData("pkcsPKIEnvelop");
    		
    		envData.getVersion().setValue(BigInteger.ZERO);
    		
    		RecipientInfo recipientInfo = new RecipientInfo();
    		recipientInfo.getVersion().setValue(BigInteger.ZERO);
    		IssuerAndSerialNumber rIssuerAndSerialNumber = new IssuerAndSerialNumber();
    		rIssuerAndSerialNumber.getIssuer().copyFrom(recipientCert.getIssuer());
    		rIssuerAndSerialNumber.getSerialNumber().copyFrom(recipientCert.getSerialNumber());
    		recipientInfo.getIssuerAndSerialNumber().copyFrom(rIssuerAndSerialNumber);
    		// The key-encryption algorithm identifier is taken from the digestAlgorithm argument,
    		// and the same OID is passed to encryptContent below.
    		recipientInfo.getKeyEncryptionAlgorithm().getAlgorithm().assignFrom(digestAlgorithm);
    		recipientInfo.getKeyEncryptionAlgorithm().addComponent(new Null());
    		byte [] recipientKey = encryptContent(recipientNonce, recipientCert.getPublicKey().getEncoded(), transactionID, digestAlgorithm);
    		
    		// In SM2 mode the raw cipher bytes from encryptContent are re-encoded as an
    		// Sm2CipherSequence before being stored as the encrypted key.
    		if (this.sm2) {
    			recipientKey = toSm2Cipher(recipientKey);
    		}
    		recipientInfo.getEncryptedKey().setValue(recipientKey);
    		
    		// The RecipientInfos choice must be pointed at its set alternative before the
    		// recipient is added, so that encoding uses the set.
    		envData.getRecipientInfos().setActual(envData.getRecipientInfos().getRecipientInfoSet());
    		envData.getRecipientInfos().getRecipientInfoSet().addComponent(recipientInfo);
    		
    		envData.getEncryptedContentInfo().getContentType().assignFrom(getDataType());
    		envData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getAlgorithm().assignFrom(contentEncryptionAlgorithm);
    		// When present, the transaction ID bytes become the content-encryption algorithm
    		// parameters as an OCTET STRING; when it is null the parameters stay unset.
    		if(transactionID != null){
    			OctetStringType holderBinaryValue = new OctetStringType();
    			holderBinaryValue.setValue(transactionID);
    			envData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters().setActual(holderBinaryValue);
    		}
    		
    		ContentInfo data = new ContentInfo();
    		data.getContentType().copyFrom(getSignedDataType());
    		
    		InnerSignedData innerSignData = new InnerSignedData("scepInnerSignData");
    		innerSignData.getVersion().setValue(BigInteger.ONE);
    		
    		innerSignData.getContentInfo().getContentType().copyFrom(getDataType());
    		
    		// A non-null message must decode as a PrivateKeyInfo (see toPaddedKey); it is
    		// re-enveloped for the first new certificate and placed as the inner SignedData
    		// content.
    		if (message != null) {
    			SignedAndEnvelopedData signedEnvData = new SignedAndEnvelopedData();
    			signedEnvData.getVersion().setValue(BigInteger.ONE);
    			
    			// newCert must be non-empty here, otherwise get(0) throws
    			// IndexOutOfBoundsException.
    			Certificate2 certificate = newCert.get(0);
    			RecipientInfo recInfo = new RecipientInfo();
    			recInfo.getVersion().setValue(BigInteger.ZERO);
    			IssuerAndSerialNumber recInfoIAndSN = new IssuerAndSerialNumber();
    			recInfoIAndSN.getIssuer().copyFrom(certificate.getIssuer());
    			recInfoIAndSN.getSerialNumber().copyFrom(certificate.getSerialNumber());
    			recInfo.getIssuerAndSerialNumber().copyFrom(recInfoIAndSN);
    			recInfo.getKeyEncryptionAlgorithm().getAlgorithm().assignFrom(digestAlgorithm);
    			recInfo.getKeyEncryptionAlgorithm().addComponent(new Null());
    			byte[] encryptedKey =encryptContent(recipientNonce, certificate.getPublicKey().getEncoded(), transactionID, digestAlgorithm);
    			if (this.sm2) {
    				encryptedKey = toSm2Cipher(encryptedKey);
    			}
    			recInfo.getEncryptedKey().setValue(encryptedKey);
    			signedEnvData.getRecipientInfos().setActual(signedEnvData.getRecipientInfos().getRecipientInfoSet());
    			signedEnvData.getRecipientInfos().getRecipientInfoSet().addComponent(recInfo);
    			signedEnvData.getEncryptedContentInfo().getContentType().assignFrom(getDataType());
    			byte[] tmp = toPaddedKey(message);
    			// The padded 64-byte key is encrypted with the same arguments used for the outer
    			// content, with recipientNonce in the second position.
    			byte[] temp = encryptContent(tmp, recipientNonce, transactionID, contentEncryptionAlgorithm);
    			
    			signedEnvData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getAlgorithm().assignFrom(contentEncryptionAlgorithm);
    			if(transactionID != null){
    				OctetStringType octetStringType = new OctetStringType();
    				octetStringType.setValue(transactionID);
    				signedEnvData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters().setActual(octetStringType);
    			}
    			signedEnvData.getEncryptedContentInfo().getEncryptedContent().setValue(temp);

    			// The whole SignedAndEnvelopedData is encoded and carried as the octet-string
    			// content of the inner data ContentInfo.
    			OctetStringType pvtKeyOctet = new OctetStringType("prvKeyData");
    			pvtKeyOctet.setValue(signedEnvData.encode());

    			innerSignData.getContentInfo().getContent().setActual(pvtKeyOctet);
    		}
    		
    		// Message types "19", "20" and "21" embed every certificate from newCert, "22" embeds
    		// the subclass's CRLs, and any other type adds neither; a null messageType throws
    		// NullPointerException.
    		if (messageType.equals("21") || messageType.equals("19") || messageType.equals("20")) {
    			for (Certificate2 owRecipient : newCert) {
    				
    				CertificateChoice cert = new CertificateChoice();
    				cert.getCertificateField().copyFrom(owRecipient);
    				cert.setActual(cert.getCertificateField());
    				innerSignData.getCertificates().addComponent(cert);	
				}	
			}else if(messageType.equals("22")){
				for (CertificateRevocationList certAttr : getCertificates()) {
					innerSignData.getAttributeList().addComponent(certAttr);
				}
			}

    
    		data.getContent().setActual(innerSignData);
    		
    		// Debug dump of the inner structure; the next line encodes it again for encryption.
    		EasyBytes.hexDump("Inner SignedData", data.encode());
    		
    		// The full encoded inner ContentInfo, not just its content, is what gets encrypted
    		// into the envelope.
    		byte[] encryptedData = encryptContent(data.encode(), recipientNonce, transactionID, contentEncryptionAlgorithm);
    		envData.getEncryptedContentInfo().getEncryptedContent().setValue(encryptedData);
    		
    		contentInfo.getContent().setActual(envData);
    	}else{
    		contentInfo.getContentType().copyFrom(getDataType());
    	}
    	
    	return contentInfo;
	}
    
	/**
	 * Accepts three raw layouts told apart only by length and converts each into the DER SM2
	 * cipher sequence of x, y, hash and cipher.
	 */
	public byte[] toSm2Cipher(byte[] rawSignature) throws Asn1EncodeException {
		byte[] xBytes = new byte[32];
		byte[] yBytes = new byte[32];
		byte[] cipher = new byte[32];
		byte[] digest = new byte[32];
		// Layout: one flag byte, then x, y, cipher and a 32-byte digest. A 129-byte input gives
		// cipherLen = 129 - 97 = 32; inputs under 97 bytes give a negative length and throw.
		if (rawSignature.length < 132) {
			// 首字节为标志，密文长度由总长度推出
			ByteBuffer cipherBuff = ByteBuffer.wrap(rawSignature);
			((Buffer) cipherBuff).position(1);
			int cipherLen = rawSignature.length - 1 - 32 - 32 - 32;
			cipherBuff.get(xBytes);
			cipherBuff.get(yBytes);
			cipher = new byte[cipherLen];
			cipherBuff.get(cipher, 0, cipherLen);
			cipherBuff.get(digest);
		} else if (rawSignature.length == 132) {
			// 4字节前缀后依次为 x、y、密文、摘要
			ByteBuffer cipherBuff = ByteBuffer.wrap(rawSignature);
			((Buffer) cipherBuff).position(0);
			cipherBuff.getInt();
			cipherBuff.get(xBytes);
			cipherBuff.get(yBytes);
			cipherBuff.get(cipher);
			cipherBuff.get(digest);
		}else {
			// x、y 前各有32字节的0填充
			ByteBuffer cipherBuff = ByteBuffer.wrap(rawSignature);
			((Buffer) cipherBuff).position(0);
			((Buffer) cipherBuff).position(cipherBuff.position() + 32);// 去0标志
			cipherBuff.get(xBytes);
			((Buffer) cipherBuff).position(cipherBuff.position() + 32);// 去0标志
			cipherBuff.get(yBytes);
			cipherBuff.get(digest);
			int cipherLen = ByteUtils.swapIntBytesAlt(cipherBuff.getInt());
			cipher = new byte[cipherLen];
			cipherBuff.get(cipher, 0, cipherLen);
		}
		Sm2CipherSequence signatureInfo = new Sm2CipherSequence();
		// Signum 1 keeps coordinates with a set top bit positive instead of reading them as
		// two's-complement negatives.
		BigInteger temp = new BigInteger(1, xBytes);
		signatureInfo.getXCoordinate().setValue(temp);
		temp = new BigInteger(1, yBytes);
		signatureInfo.getYCoordinate().setValue(temp);
		signatureInfo.getHash().setValue(digest);
		signatureInfo.getCipher().setValue(cipher);
		return signatureInfo.encode();
	}
    
    /**
     * The three type getters let every structure in this class switch OID families from the single
     * sm2 flag.
     */
    public ObjectIdentifier2 getDataType(){
    	return (this.sm2) ? CnOids.CnGmjStdBaseSecurityMsgData : Pkcs7Oids.dataOid;
    }
    public ObjectIdentifier2 getEnvelopedType(){
    	return (this.sm2) ? CnOids.CnGmjStdBaseSecurityMsgEnvelopedData : Pkcs7Oids.envelopedDataOid;
    }
    public ObjectIdentifier2 getSignedDataType(){
    	return (this.sm2) ? CnOids.CnGmjStdBaseSecurityMsgSignedData : Pkcs7Oids.signedDataOid;
    }
    /**
     * Hook used both with a nonce as content and a public key as the second argument, and with
     * encoded content and the nonce as the second argument.
     */
    public  abstract byte[] encryptContent(byte[] content, byte[] bytes, byte[] transactionID, ObjectIdentifier2 oid2) throws Exception;

    /**
     * Outer SignedData holds one digest algorithm with NULL parameters, the given ContentInfo
     * encoded inside an OCTET STRING, the signer certificate, and the given SignerInfo.
     */
    public byte[] buildPkiMessage(ObjectIdentifier2 digestAlgorithm, Certificate2 signerCertificate, ContentInfo encapContentInfo, SignerInfo signerInfo) throws Exception{
        ContentInfo pkiMessageContentInfo = new ContentInfo();
        pkiMessageContentInfo.getContentType().copyFrom(getSignedDataType());
        SignedData pkiMessage = new SignedData("SCEP pkiMessage");
        pkiMessage.getVersion().setValue(BigInteger.valueOf(1));
        
        DigestAlgorithm digestAlgorithm2 = new DigestAlgorithm();
        digestAlgorithm2.getAlgorithm().copyFrom(digestAlgorithm);
        digestAlgorithm2.addComponent(new Null());
        pkiMessage.getDigestAlgorithms().addDigestAlgorithm(digestAlgorithm2);
        
        pkiMessage.getContentInfo().getContentType().copyFrom(getDataType());
        // The envelope travels as its full DER encoding wrapped in an octet string, not as a
        // nested ASN.1 value.
        OctetStringType envelopData = new OctetStringType("envelopData");
        envelopData.setValue(encapContentInfo.encode());
        pkiMessage.getContentInfo().getContent().setActual(envelopData);

        CertificateChoice certificate = new CertificateChoice();
        certificate.getCertificateField().copyFrom(signerCertificate);
        certificate.setActual(certificate.getCertificateField());
        pkiMessage.getCertificates().addComponent(certificate);
        
        pkiMessage.getSignerInfos().addComponent(signerInfo);
        
        pkiMessageContentInfo.getContent().setActual(pkiMessage);
        
        // The decode round trip only feeds the hex dump; the returned bytes come from a fresh
        // encode of the same object.
        byte[] pkiMessageData = pkiMessageContentInfo.encode();
        ContentInfo tmpContentInfo = new ContentInfo();
        tmpContentInfo.decode(pkiMessageData);
        EasyBytes.hexDump("contentInfoOriData", (byte[]) ((SignedData) tmpContentInfo.getContent().getActual()).getContentInfo().getContent().getValue());
        
        return pkiMessageContentInfo.encode();
    }
    
    /**
     * Adds authenticated attributes in a fixed order, contentType, signingTime, messageDigest,
     * transID, messageType, pkiStatus, optional failInfo, senderNonce, recipientNonce, and then
     * signs their encoding through signData.
     */
    public SignerInfo buildSignerInfo(byte[] encryptedData, String transId, String messageType, String pkiStatus, String failInfo, byte[] senderNonce, byte[] recipientNonce,
	    Certificate2 signer, ObjectIdentifier2 digestAlgorithm, ObjectIdentifier2 digestEncryptionAlgorithm) throws Exception{
    	SignerInfo signerInfo = new SignerInfo("signerInfo");
    	signerInfo.getVersion().setValue(BigInteger.valueOf(1));
    	
    	IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();
    	issuerAndSerialNumber.getIssuer().copyFrom(signer.getIssuer());
    	issuerAndSerialNumber.getSerialNumber().copyFrom(signer.getSerialNumber());
    	signerInfo.getIssuerAndSerialNumber().copyFrom(issuerAndSerialNumber);

    	signerInfo.getDigestAlgorithm().getAlgorithm().copyFrom(digestAlgorithm);
	signerInfo.getDigestAlgorithm().addComponent(new Null());
    	
    	AttributeSpec contentTypeAttr  = new AttributeSpec();
    	contentTypeAttr.getType().copyFrom(Pkcs9Oids.contentType);
    	
    	Asn1Any attributeValue = new AttributeValue();
    	// The declared content type matches the inner content type that buildPkiMessage writes,
    	// since both come from getDataType.
    	attributeValue.setActual(getDataType());
    	contentTypeAttr.getValues().addComponent(attributeValue);
    	signerInfo.getAuthenticatedAttributes().addComponent(contentTypeAttr);
    	
    	AttributeSpec signingTimeAttr = new AttributeSpec();
    	signingTimeAttr.getType().copyFrom(Pkcs9Oids.signingTime);
    	Asn1Any signingTime = new AttributeValue();
    	SigningTime signingTimeValue = new SigningTime();
    	// The signing time is the current clock at build time, written as UTCTime.
    	signingTimeValue.getUtcTime().setValue(new Date());
    	signingTimeValue.setActual(signingTimeValue.getUtcTime());
    	signingTime.setActual(signingTimeValue);
    	signingTimeAttr.getValues().addComponent(signingTime);
    	signerInfo.getAuthenticatedAttributes().addComponent(signingTimeAttr);
    	
    	AttributeSpec messageDigestAttr = new AttributeSpec("messageDigest");
    	messageDigestAttr.getType().copyFrom(Pkcs9Oids.messageDigest);
    	Asn1Any messageDigestValue = new AttributeValue();
    	Asn1BinaryValue messageDigestBinaryValue = new OctetStringType();
    	// The digest covers encryptedData exactly as given, so it has to match the bytes a
    	// verifier hashes from the message content.
    	messageDigestBinaryValue.setValue(computeDigest(encryptedData, digestAlgorithm));
    	messageDigestValue.setActual(messageDigestBinaryValue);
    	messageDigestAttr.getValues().addComponent(messageDigestValue);
    	signerInfo.getAuthenticatedAttributes().addComponent(messageDigestAttr);
    	
    	AttributeSpec transactionIdAttr = new AttributeSpec("transID");
    	transactionIdAttr.getType().copyFrom(ScepOids.transId);
    	Asn1Any transactionIdValue = new AttributeValue();
    	StringType transactionIdBinaryValue = new TransIdValue();
    	transactionIdBinaryValue.setValue(transId);
    	transactionIdValue.setActual(transactionIdBinaryValue);
    	transactionIdAttr.getValues().addComponent(transactionIdValue);
    	signerInfo.getAuthenticatedAttributes().addComponent(transactionIdAttr);
    	
    	AttributeSpec messageTypeAttr = new AttributeSpec("messageType");
    	messageTypeAttr.getType().copyFrom(ScepOids.messageType);
    	Asn1Any messageTypeValue = new AttributeValue();
    	StringType messageTypeBinaryValue = new MessageTypeValue();
    	messageTypeBinaryValue.setValue(messageType);
    	messageTypeValue.setActual(messageTypeBinaryValue);
    	messageTypeAttr.getValues().addComponent(messageTypeValue);
    	signerInfo.getAuthenticatedAttributes().addComponent(messageTypeAttr);
    	
    	AttributeSpec pkiStatusAttr = new AttributeSpec("pkiStatus");
    	pkiStatusAttr.getType().copyFrom(ScepOids.pkiStatus);
    	Asn1Any pkiStatusValue = new AttributeValue();
    	StringType pkiStatusBinaryValue = new PkiStatusValue();
    	pkiStatusBinaryValue.setValue(pkiStatus);
    	pkiStatusValue.setActual(pkiStatusBinaryValue);
    	pkiStatusAttr.getValues().addComponent(pkiStatusValue);
    	signerInfo.getAuthenticatedAttributes().addComponent(pkiStatusAttr);
    	
    	
    	// failInfo is written only for non-success statuses; a pkiStatus of "0" omits it even when
    	// failInfo is non-null.
    	if (!"0".equals(pkiStatus)) {
    		AttributeSpec failInfoAttr = new AttributeSpec("failInfo");
    		failInfoAttr.getType().copyFrom(ScepOids.failInfo);
    		Asn1Any failInfoValue = new AttributeValue();
    		StringType failInfoBinaryValue = new FailInfoValue();
    		failInfoBinaryValue.setValue(failInfo);
    		failInfoValue.setActual(failInfoBinaryValue);
    		failInfoAttr.getValues().addComponent(failInfoValue);
    		signerInfo.getAuthenticatedAttributes().addComponent(failInfoAttr);
    	}
    	
    	AttributeSpec senderNonceAttr = new AttributeSpec("senderNonce");
    	senderNonceAttr.getType().copyFrom(ScepOids.senderNonce);
    	Asn1Any senderNonceValue = new AttributeValue();
    	Asn1BinaryValue senderNonceBinaryValue = new SenderNonceValue();
    	senderNonceBinaryValue.setValue(senderNonce);
    	senderNonceValue.setActual(senderNonceBinaryValue);
    	senderNonceAttr.getValues().addComponent(senderNonceValue);
    	signerInfo.getAuthenticatedAttributes().addComponent(senderNonceAttr);
    	
    	AttributeSpec recipientNonceAttr = new AttributeSpec("recipientNonce");
    	recipientNonceAttr.getType().copyFrom(ScepOids.recipientNonce);
    	Asn1Any recipientNonceValue = new AttributeValue();
    	Asn1BinaryValue recipientNonceBinaryValue = new RecipientNonceValue();
    	recipientNonceBinaryValue.setValue(recipientNonce);
    	recipientNonceValue.setActual(recipientNonceBinaryValue);
    	recipientNonceAttr.getValues().addComponent(recipientNonceValue);
    	signerInfo.getAuthenticatedAttributes().addComponent(recipientNonceAttr);
    	// The algorithm written here depends only on the sm2 flag; the digestEncryptionAlgorithm
    	// argument is passed to signData alone.
    	if (this.sm2) {
    		signerInfo.getDigestEncryptionAlgorithm().getAlgorithm().copyFrom(CnOids.CnGmjAlgoSm2Sign);   		
    		signerInfo.getDigestEncryptionAlgorithm().addComponent(new Null());
    	} else {
    		signerInfo.getDigestEncryptionAlgorithm().getAlgorithm().copyFrom(RsaOids.rsaEncryption);
    		signerInfo.getDigestEncryptionAlgorithm().addComponent(new Null());
    	}
    	
    	// All attributes must be added before this point, because the encoded attribute set is
    	// what gets signed and any later change would not be covered by the signature.
    	byte[] attributesDigest = signerInfo.encodeAuthenticatedAttributes();
    	
    	byte[] encryptedDigest = signData(attributesDigest, signer.getPublicKey(), digestAlgorithm, digestEncryptionAlgorithm);
    	
    	signerInfo.getEncryptedDigest().setValue(encryptedDigest);
    	
    	return signerInfo;
    }
    
	/**
	 * Two-field SEQUENCE of an INTEGER version then an OCTET STRING content, decoded by
	 * toPaddedKey from a private key's inner bytes.
	 */
	public static class EnvelopeInfo extends SequenceType {
		private AsnInteger version = new AsnInteger();
		
		private OctetStringType content;
		
		public  AsnInteger getVersion() {
			return version;
		}
		
		public OctetStringType getContent(){
			return this.content;
		}

		/**
		 * Components are registered in encoding order, so the version must precede the content for
		 * decode to map fields correctly; the constructor stays reachable from the enclosing
		 * class.
		 */
		private EnvelopeInfo(){
			addComponent(this.version);
			content = new OctetStringType();		
			addComponent(content);
		}
	}
	/**
	 * Hook that returns the digest placed in the messageDigest attribute.
	 */
	public abstract byte[] computeDigest(byte[] content, ObjectIdentifier2 digestAlgorithm) throws Exception;
    
    /**
     * Hook that signs the encoded authenticated attributes; it receives the signer certificate's
     * public key.
     */
    public abstract byte[] signData(byte[] content, PublicKey publicKey, ObjectIdentifier2 digestAlgorithm, ObjectIdentifier2 digestEncryptionAlgorithm) throws Exception;
    
   /**
    * Supplies the revocation lists embedded when the message type is "22".
    */
   public abstract List<CertificateRevocationList> getCertificates();

}
