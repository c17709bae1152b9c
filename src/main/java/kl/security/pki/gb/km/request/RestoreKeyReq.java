/*
 * Describes a key restore request as an ASN.1 SEQUENCE of five components: asymmetric algorithm,
 * symmetric algorithm, hash algorithm, user certificate serial number and user public key. The
 * constructor adds them in that order, which fixes the encoding and decoding order. Getters return
 * the component objects held by the sequence, so values set on them are what gets encoded.
 */
package kl.security.pki.gb.km.request;

import kl.security.asn1.Sequence;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.SubjectPublicKeyInfo;
import kl.security.pki.x509.SymmetricKeyAlgorithmIdentifier;

//恢复密钥请求信息

public class RestoreKeyReq extends Sequence {

	/**
	 * First element of the sequence, created with the field rather than in the constructor.
	 */
	private AsymmetricKeyAlgorithmIdentifier retAsymAlg = new AsymmetricKeyAlgorithmIdentifier("retAsymAlg");								 

	//恢复的对称密钥算法。取值为对称算法加密算法
	private SymmetricKeyAlgorithmIdentifier retSymAlg;	
	
//恢复密钥的HASH算法
	private DigestAlgorithmIdentifier retHashAlg;


	//用户签名证书序列号
	private CertificateSerialNumber userCertNo;

	//用户产生的用于分发密钥密文加密保护的公钥
	private SubjectPublicKeyInfo userPubKey;
	
	/**
	 * Reordering these addComponent calls changes the order of elements written and expected on
	 * decode.
	 */
	public RestoreKeyReq() {
		super();
		
		addComponent(retAsymAlg);
		
		retSymAlg = new SymmetricKeyAlgorithmIdentifier("retSymAlg");
		addComponent(retSymAlg);
		
		retHashAlg = new DigestAlgorithmIdentifier("retHashAlg");
		addComponent(retHashAlg);
		
		userCertNo = new CertificateSerialNumber("userCertNo");
		addComponent(userCertNo);
		
		userPubKey = new SubjectPublicKeyInfo("userPubKey");
		addComponent(userPubKey);
	
	}
	public AsymmetricKeyAlgorithmIdentifier getRetAsymAlg() {
		return retAsymAlg;
	}
	public DigestAlgorithmIdentifier getRetHashAlg() {
		return retHashAlg;
	}
	public SymmetricKeyAlgorithmIdentifier getRetSymAlg() {
		return retSymAlg;
	}
	public CertificateSerialNumber getUserCertNo() {
		return userCertNo;
	}
	public SubjectPublicKeyInfo getUserPubKey() {
		return userPubKey;
	}
	public RestoreKeyReq(String identifier) {
		this();
		setIdentifier(identifier);
	}
	
}
