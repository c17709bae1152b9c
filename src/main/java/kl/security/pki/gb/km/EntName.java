package kl.security.pki.gb.km;

import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.GeneralName;

/**
 * ASN1: <br>
 *  EntName ::= SEQUENCE{<br>
 * hashAlgorithm DigestAlgorithmIdentifier, -- C和CA资源哈希运算的算法标识 <br>
 * entGeneralName GeneralName,	-- GeneralName的名称 (CA或C 应用单位名称)<br>
 * entPubKeyHash OCTET STRING,  -- CA或C公开密钥的哈希值 (算法见算法标识)<br>
 * serialNumber CertificateSerialNumber	-- CA或C证书的序列号 (应用单位到CA 备<br>
 *                                      -- 案 中 “撒 销 证 书 请 求 进 程 “的证书的序列号)<br>
 * }<br>
 * 
 */
public class EntName extends Sequence
{
	private DigestAlgorithmIdentifier hashAlgorithm;
	private GeneralName entGeneralName;
	private OctetString entPubKeyHash;
	private CertificateSerialNumber serialNumber;

	/**
	 * default constructor
	 */
	public EntName()
	{
		// All four components are required and are added in EntName order. None of them is flagged
		// optional.
		hashAlgorithm = new DigestAlgorithmIdentifier("hashAlgorithm");
		addComponent(hashAlgorithm);

		entGeneralName = new GeneralName("entGeneralName");
		addComponent(entGeneralName);

		// Holds the hash of the CA or C public key, computed with the algorithm given in
		// hashAlgorithm.
		entPubKeyHash = new OctetString("entPubKeyHash");
		addComponent(entPubKeyHash);

		serialNumber = new CertificateSerialNumber("serialNumber");
		addComponent(serialNumber);
	}

	/**
	 * @return the entGeneralName
	 */
	public GeneralName getEntGeneralName()
	{
		return entGeneralName;
	}

	/**
	 * @return the entPubKeyHash
	 */
	public OctetString getEntPubKeyHash()
	{
		return entPubKeyHash;
	}

	/**
	 * @return the hashAlgorithm
	 */
	public AlgorithmIdentifier getHashAlgorithm()
	{
		// Declared as AlgorithmIdentifier although the field is a DigestAlgorithmIdentifier. Cast
		// the result when the subtype is needed.
		return hashAlgorithm;
	}

	/**
	 * @return the serialNumber
	 */
	public CertificateSerialNumber getSerialNumber()
	{
		return serialNumber;
	}

	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public EntName(String s)
	{
		this();
		setIdentifier(s);
	}
}
