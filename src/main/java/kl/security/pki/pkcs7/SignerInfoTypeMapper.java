/*
 * Maps attribute type object identifiers to the classes for their values. It covers the PKCS #9
 * content type, message digest, signing time and S/MIME capabilities, plus the SCEP transaction
 * id, message type, status, failure info and both nonces. Ids are checked one by one with equals,
 * and the first match returns. The class is stateless and Serializable.
 */
package kl.security.pki.pkcs7;

import java.io.Serializable;

import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.TypeMapper;
import kl.security.pki.scep.FailInfo;
import kl.security.pki.scep.MessageType;
import kl.security.pki.scep.PKIStatus;
import kl.security.pki.scep.RecipientNonce;
import kl.security.pki.scep.SenderNonce;
import kl.security.pki.scep.TransactionID;

public class SignerInfoTypeMapper implements TypeMapper, Serializable {
	private static final long serialVersionUID = 1L;

	public SignerInfoTypeMapper() {
		super();
	}

	@Override
	public Class<?> getActualClass(ObjectIdentifier id) {
		if (kl.security.pki.pkcs9.Identifiers.contentType.equals(id)) {
			return kl.security.pki.pkcs7.ContentType.class;
		}
		if (kl.security.pki.pkcs9.Identifiers.messageDigest.equals(id)) {
			// A message digest value is read as a plain OctetString rather than a dedicated type.
			return kl.security.asn1.OctetString.class;
		}
		if (kl.security.pki.pkcs9.Identifiers.signingTime.equals(id)) {
			return kl.security.pki.pkcs7.SigningTime.class;
		}
		if (kl.security.pki.pkcs9.Identifiers.SMIMECapabilities.equals(id)) {
			return kl.security.pki.pkcs9.SMIMECapabilities.class;
		}
		if (kl.security.pki.scep.Identifiers.transId.equals(id)) {
			return TransactionID.class;
		}
		if (kl.security.pki.scep.Identifiers.messageType.equals(id)) {
			return MessageType.class;
		}
		if (kl.security.pki.scep.Identifiers.pkiStatus.equals(id)) {
			return PKIStatus.class;
		}
		if (kl.security.pki.scep.Identifiers.failInfo.equals(id)) {
			return FailInfo.class;
		}
		if (kl.security.pki.scep.Identifiers.senderNonce.equals(id)) {
			return SenderNonce.class;
		}
		if (kl.security.pki.scep.Identifiers.recipientNonce.equals(id)) {
			return RecipientNonce.class;
		}
		// extensionReq yields null, the same result as any id not listed, so no value class is
		// supplied for it.
		if (kl.security.pki.scep.Identifiers.extensionReq.equals(id)) {
			return null;
		}
		return null;
	}
}
