/*
 * Describes a key-apply response as an ASN.1 SEQUENCE holding a certificate serial number, a
 * subject public key info and signed-and-enveloped data, in the order the constructor adds them.
 */
package message;

import asn1.CertificateSerialNumber;
import asn1.SubjectPublicKeyInfo;
import com.zentafen.security.asn1.SequenceType;
import pkcs7.SignedAndEnvelopedData;

public class ApplyKeyRespond extends SequenceType {
	private CertificateSerialNumber userCertNo = new CertificateSerialNumber("userCertNo");
	private SubjectPublicKeyInfo userPubKey;
	private SignedAndEnvelopedData certInfo;

	public ApplyKeyRespond() {
		this.addComponent(userCertNo);
		userPubKey = new SubjectPublicKeyInfo("userPubKey");
		this.addComponent(userPubKey);
		certInfo = new SignedAndEnvelopedData();
		this.addComponent(certInfo);
	}

	/**
	 * P7签名证书
	 * @return
	 */
	public SignedAndEnvelopedData getCertInfo() {
		return certInfo;
	}

	/**
	 * 证书序列号
	 *  @return
	 */
	public CertificateSerialNumber getUserCertNo() {
		return userCertNo;
	}

	/**
	 * 终端用户加密公钥
	 *  @return
	 */
	public SubjectPublicKeyInfo getUserPubKey() {
		return userPubKey;
	}

	/**
	 * Calls the no-argument constructor first so all three children exist before the identifier is
	 * set; RespondMessage uses this to name two separate instances.
	 */
	public ApplyKeyRespond(String id) {
		this();
		this.setIdentifier(id);
	}

}
