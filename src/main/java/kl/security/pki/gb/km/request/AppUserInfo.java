package kl.security.pki.gb.km.request;

import kl.security.asn1.GeneralizedTime;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.cmp.PKIFreeText;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.SubjectPublicKeyInfo;

/**
 * ASN1: <br>
 * AppUserInfo ::= SEQUENCE { <br>
 * userCertNo CertificateSerialNumber, -- 用户证书标识 <br>
 * userPubKey SubjectPublicKeyInfo, -- 用户公钥 <br>
 * notBefore GeneralizedTime, -- 用户申请证书要求的证书有效期的开始时间 <br>
 * notAfter GeneralizedTime, -- 用户申请证书要求的证书有效期的截止时间 <br>
 * userName [0] OCTET STRING OPTIONAL, -- 用户名称 <br>
 * dsCode [1] PKIFreeText OPTIONAL, -- 以下可根据要求选择证书策略要求的信息(数据见应用单位备 <br>
 *                                  -- 案报告)  <br>
 * extendInfo [2] PKIFreeText OPTIONAL -- 扩展消息  <br>
 * }  <br>
 * 
 */
public class AppUserInfo extends Sequence
{

	private CertificateSerialNumber userCertNo;
	private SubjectPublicKeyInfo userPubKey;
	private GeneralizedTime notBefore;
	private GeneralizedTime notAfter;
	private OctetString userName;
	private PKIFreeText dsCode;
	private PKIFreeText extendInfo;

	/**
	 * default constructor
	 */
	public AppUserInfo()
	{
		// userCertNo
		userCertNo = new CertificateSerialNumber("userCertNo");
		// The required components come first, in SEQUENCE order: certificate serial, public key,
		// then the requested validity start and end as GeneralizedTime.
		addComponent(userCertNo);

		// userPubKey
		userPubKey = new SubjectPublicKeyInfo("userPubKey");
		addComponent(userPubKey);

		// notBefore
		notBefore = new GeneralizedTime("notBefore");
		addComponent(notBefore);

		// notAfter
		notAfter = new GeneralizedTime("notAfter");
		addComponent(notAfter);

		// userName
		userName = new OctetString("userName");
		// Context class 128 with number 0 gives userName its [0] tag. dsCode and extendInfo use
		// numbers 1 and 2 the same way. Those distinct tags are what keep the two PKIFreeText
		// fields apart, so no number may be reused.
		userName.setTag(128, 0, 2, true);
		addComponent(userName);

		// dsCode
		dsCode = new PKIFreeText("dsCode");
		dsCode.setTag(128, 1, 2, true);
		addComponent(dsCode);

		// extendInfo
		extendInfo = new PKIFreeText("extendInfo");
		extendInfo.setTag(128, 2, 2, true);
		addComponent(extendInfo);
	}

	/**
	 * @return the dsCode
	 */
	public PKIFreeText getDsCode()
	{
		return dsCode;
	}

	/**
	 * @return the extendInfo
	 */
	public PKIFreeText getExtendInfo()
	{
		return extendInfo;
	}

	/**
	 * @return the notAfter
	 */
	public GeneralizedTime getNotAfter()
	{
		return notAfter;
	}

	/**
	 * @return the notBefore
	 */
	public GeneralizedTime getNotBefore()
	{
		return notBefore;
	}

	/**
	 * @return the userCertNo
	 */
	public CertificateSerialNumber getUserCertNo()
	{
		return userCertNo;
	}

	/**
	 * @return the userName
	 */
	public OctetString getUserName()
	{
		return userName;
	}

	/**
	 * @return the userPubKey
	 */
	public SubjectPublicKeyInfo getUserPubKey()
	{
		return userPubKey;
	}

	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public AppUserInfo(String s)
	{
		this();
		setIdentifier(s);
	}
}
