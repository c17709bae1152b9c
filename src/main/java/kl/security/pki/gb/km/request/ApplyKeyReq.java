package kl.security.pki.gb.km.request;

import kl.security.asn1.Sequence;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;
import kl.security.pki.x509.SymmetricKeyAlgorithmIdentifier;

/**
 * ASN.1: <br>
 *  ApplyKeyReq ::= SEQUENCE{ <br>
 * appKeyType AsymmetricKeyAlgorithmIdentifier, -- C需要申请密钥的算法类型 (签名/加密) <br>
 * appKeyLen INTEGER, --C 需要申请密钥的长度 (签名密钥/加密密钥为32bit，位数长度) <br>
 * retAsymAlg AsymmetricKeyAlgorithmIdentifier, --C端需要恢复密钥的加密算法，非对称<br>
 *                                              --算法 <br>
 * retSymAlg SymmetricKeyAlgorithmIdentifier, --C端需要恢复密钥的加密算法，对称算法 <br>
 * retHashAlg DigestAlgorithmIdentifier, -- C端密钥恢复时保护密钥的哈希算法 <br>
 * appUserInfo AppUserInfo -- 申请密钥的用户信息 <br>
 * } <br>
 * 
 */
public class ApplyKeyReq extends Sequence
{

	private AsymmetricKeyAlgorithmIdentifier appKeyType;
	private AppKeyLen appKeyLen;
	private AsymmetricKeyAlgorithmIdentifier retAsymAlg;
	private SymmetricKeyAlgorithmIdentifier retSymAlg;
	private DigestAlgorithmIdentifier retHashAlg;
	private AppUserInfo appUserInfo;

	/**
	 * default constructor
	 */
	public ApplyKeyReq()
	{
		// appKeyType
		appKeyType = new AsymmetricKeyAlgorithmIdentifier("appKeyType");
		// appKeyType and retAsymAlg share a type and carry no tag, so only their position in the
		// sequence tells them apart. Keep this order.
		addComponent(appKeyType);

		// appKeyLen
		appKeyLen = new AppKeyLen("appKeyLen");
		// The ASN.1 gives this the type INTEGER: the requested key length in bits.
		// Request.determineContentType treats an INTEGER tag in second place as an apply request.
		addComponent(appKeyLen);

		// retAsymAlg
		retAsymAlg = new AsymmetricKeyAlgorithmIdentifier("retAsymAlg");
		addComponent(retAsymAlg);

		// retSymAlg
		retSymAlg = new SymmetricKeyAlgorithmIdentifier("retSymAlg");
		// Together with retAsymAlg, these give the algorithms the C side uses to protect a
		// restored key.
		addComponent(retSymAlg);

		// retHashAlg
		retHashAlg = new DigestAlgorithmIdentifier("retHashAlg");
		addComponent(retHashAlg);

		// appUserInfo
		appUserInfo = new AppUserInfo("appUserInfo");
		// appUserInfo comes last and carries the requesting user's details.
		addComponent(appUserInfo);

	}

	/**
	 * @return the appKeyLen
	 */
	public AppKeyLen getAppKeyLen()
	{
		return appKeyLen;
	}

	/**
	 * @return the appKeyType
	 */
	public AsymmetricKeyAlgorithmIdentifier getAppKeyType()
	{
		return appKeyType;
	}

	/**
	 * @return the appUserInfo
	 */
	public AppUserInfo getAppUserInfo()
	{
		return appUserInfo;
	}

	/**
	 * @return the retAsymAlg
	 */
	public AsymmetricKeyAlgorithmIdentifier getRetAsymAlg()
	{
		return retAsymAlg;
	}

	/**
	 * @return the retHashAlg
	 */
	public DigestAlgorithmIdentifier getRetHashAlg()
	{
		return retHashAlg;
	}

	/**
	 * @return the retSymAlg
	 */
	public SymmetricKeyAlgorithmIdentifier getRetSymAlg()
	{
		return retSymAlg;
	}

	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public ApplyKeyReq(String s)
	{
		this();
		setIdentifier(s);
	}
}
