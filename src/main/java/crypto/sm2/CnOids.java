/*
 * Defines the main tree of OIDs used by the SM2 code as ObjectIdentifier2 constants. Each is
 * created with a name string, and the static block then gives it arcs by appending to a parent
 * constant that already has its own, starting from Org. Traced through, Org is 1.2, Cn is 1.2.156,
 * CnGmj is 1.2.156.10197, CnGmjAlgo is 1.2.156.10197.1 and CnGmjAlgoSm2 is 1.2.156.10197.1.301,
 * the OID that Sm2Crypto uses to look up curve parameters and tag keys. Beyond the algorithm
 * branch there is a parameter branch, a separate branch under Cn, and a standards branch for
 * message content types. The static block also reads CnGmjOids, so initializing either class
 * initializes the other.
 */
package crypto.sm2;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * 国密的OID
 */
public class CnOids {

	/**
	 * Root of every chain in this class and the only constant given a dotted value directly; all
	 * the others get theirs by appending to a parent.
	 */
	public final static ObjectIdentifier2 Org = new ObjectIdentifier2("id_org");

	// 中国
	public final static ObjectIdentifier2 Cn = new ObjectIdentifier2("id_cn");

	/**
	 * Parent of three branches: algorithms (1), parameters (1000) and standards (6), plus the
	 * certificate-code OID at 4.3.
	 */
	public final static ObjectIdentifier2 CnGmj = new ObjectIdentifier2("id_cn_gmj");

	public final static ObjectIdentifier2 CnGmjAlgo = new ObjectIdentifier2("id_cn_gmj_algo"); // 国密算法

	/**
	 * Its children CnGmjPmEcc, CnGmjPmMd and CnGmjPmEccMd take arcs 8, 7 and 11.
	 */
	public final static ObjectIdentifier2 CnGmjPm = new ObjectIdentifier2("id_cn_gmj_pm");
	/**
	 * Its arcs are set through CnGmjAlgoFzAlias. Both names refer to one object, so either name
	 * sees the arc 100 appended in the static block.
	 */
	public final static ObjectIdentifier2 CnGmjAlgoFz = new ObjectIdentifier2("id_cn_gmj_algo_fz");
	// 与 CnGmjAlgoFz 为同一对象
	public final static ObjectIdentifier2 CnGmjAlgoFzAlias = CnGmjAlgoFz;
	// SM6
	public final static ObjectIdentifier2 CnGmjAlgoSm6 = new ObjectIdentifier2("id_cn_gmj_algo_sm6");
	// SM1
	public final static ObjectIdentifier2 CnGmjAlgoSm1 = new ObjectIdentifier2("id_cn_gmj_algo_sm1");
	// SSF33
	public final static ObjectIdentifier2 CnGmjAlgoSsf33 = new ObjectIdentifier2("id_cn_gmj_algo_ssf33");
	// SM4
	public final static ObjectIdentifier2 CnGmjAlgoSm4 = new ObjectIdentifier2("id_cn_gmj_algo_sm4");
	/**
	 * SM4 modes: ECB and CBC take arcs 1 and 2 under CnGmjAlgoSm4, and CnGmjOids has no matching
	 * constants.
	 */
	public final static ObjectIdentifier2 CnGmjAlgoSm4Ecb = new ObjectIdentifier2("id_cn_gmj_algo_sm4_ecb");
	public final static ObjectIdentifier2 CnGmjAlgoSm4Cbc = new ObjectIdentifier2("id_cn_gmj_algo_sm4_cbc");

	// SM7
	public final static ObjectIdentifier2 CnGmjAlgoSm7 = new ObjectIdentifier2("id_cn_gmj_algo_sm7");
	// SM8
	public final static ObjectIdentifier2 CnGmjAlgoSm8 = new ObjectIdentifier2("id_cn_gmj_algo_sm8");
	// XL
	public final static ObjectIdentifier2 CnGmjAlgoXl = new ObjectIdentifier2("id_cn_gmj_algo_xl");
	// SM5
	public final static ObjectIdentifier2 CnGmjAlgoSm5 = new ObjectIdentifier2("id_cn_gmj_algo_sm5");
	// 公钥密码算法
	public final static ObjectIdentifier2 CnGmjAlgoPubkey = new ObjectIdentifier2("id_cn_gmj_algo_pubkey");
	////////////// SM2相关：start
	// SM2 公钥密码算法
	public final static ObjectIdentifier2 CnGmjAlgoSm2 = new ObjectIdentifier2("id_cn_gmj_algo_sm2");
	/**
	 * Appended to CnGmjAlgo with arc 370, so it is a sibling of CnGmjAlgoSm2, not a child.
	 */
	public final static ObjectIdentifier2 CnGmjAlgoSm2Test = new ObjectIdentifier2("id_cn_gmj_algo_sm2_test");
	// SM2 Sign
	public final static ObjectIdentifier2 CnGmjAlgoSm2Sign = new ObjectIdentifier2("id_cn_gmj_algo_sm2_sign");
	// SM2 KEY
	public final static ObjectIdentifier2 CnGmjAlgoSm2Dh = new ObjectIdentifier2("id_cn_gmj_algo_sm2_dh");
	// SM2 Enc
	public final static ObjectIdentifier2 CnGmjAlgoSm2Enc = new ObjectIdentifier2("id_cn_gmj_algo_sm2_enc");
	////////////// SM2相关：end
	////////////// SM9相关：start
	// SM9 公钥密码算法
	public final static ObjectIdentifier2 CnGmjAlgoSm9 = new ObjectIdentifier2("id_cn_gmj_algo_sm9");
	// SM9 Sign
	public final static ObjectIdentifier2 CnGmjAlgoSm9Sign = new ObjectIdentifier2("id_cn_gmj_algo_sm9_sign");

	// SM9.KEY
	public final static ObjectIdentifier2 CnGmjAlgoSm9Dh = new ObjectIdentifier2("id_cn_gmj_algo_sm9_dh");

	// SM9.ENC
	public final static ObjectIdentifier2 CnGmjAlgoSm9Enc = new ObjectIdentifier2("id_cn_gmj_algo_sm9_enc");
	////////////// SM9相关：end

	// RSA
	public final static ObjectIdentifier2 CnGmjAlgoRsa = new ObjectIdentifier2("id_cn_gmj_algo_rsa");

	/**
	 * Set more than once during initialization. It is appended under CnGmjPm, then assignFrom is
	 * called with CnGmjOids.GmjPmEcc, and CnGmjOids's static block also calls assignFrom on it.
	 */
	public final static ObjectIdentifier2 CnGmjPmEcc = new ObjectIdentifier2("id_cn_gmj_pm_ecc");
	// 哈希算法
	public final static ObjectIdentifier2 CnGmjAlgoMd = new ObjectIdentifier2("id_cn_gmj_algo_md");

	/**
	 * Arc 401 under CnGmjAlgo. The no-key and keyed SM3 variants take 1 and 2 beneath it, and
	 * SHA-1 (410) and SHA-256 (411) follow the same pattern.
	 */
	public final static ObjectIdentifier2 CnGmjAlgoSm3 = new ObjectIdentifier2("id_cn_gmj_algo_sm3");
	// SM3无密钥摘要算法
	public final static ObjectIdentifier2 CnGmjAlgoSm3NoKey = new ObjectIdentifier2("id_cn_gmj_algo_sm3_no_key");
	// SM3密钥摘要算法
	public final static ObjectIdentifier2 CnGmjAlgoSm3Key = new ObjectIdentifier2("id_cn_gmj_algo_sm3_key");
	// SHA-1
	public final static ObjectIdentifier2 CnGmjAlgoSha1 = new ObjectIdentifier2("id_cn_gmj_algo_sha1");
	// SHA-1无密钥摘要算法
	public final static ObjectIdentifier2 CnGmjAlgoSha1NoKey = new ObjectIdentifier2("id_cn_gmj_algo_sha1_no_key");
	// SHA-1密钥摘要算法
	public final static ObjectIdentifier2 CnGmjAlgoSha1Key = new ObjectIdentifier2("id_cn_gmj_algo_sha1_key");
	// SHA-256
	public final static ObjectIdentifier2 CnGmjAlgoSha256 = new ObjectIdentifier2("id_cn_gmj_algo_sha256");
	// SHA-256无密钥摘要算法
	public final static ObjectIdentifier2 CnGmjAlgoSha256NoKey = new ObjectIdentifier2("id_cn_gmj_algo_sha256_no_key");
	// SHA-256密钥摘要算法
	public final static ObjectIdentifier2 CnGmjAlgoSha256Key = new ObjectIdentifier2("id_cn_gmj_algo_sha256_key");
	// 哈希算法参数
	public final static ObjectIdentifier2 CnGmjPmMd = new ObjectIdentifier2("id_cn_gmj_pm_md");
	/////////////////////////////////////////////////////
	// 混合算法
	public final static ObjectIdentifier2 CnGmjAlgoZhyx = new ObjectIdentifier2("id_cn_gmj_algo_zhyx");
	// SM2执行SM3杂凑运算
	public final static ObjectIdentifier2 CnGmjAlgoSm2Sm3 = new ObjectIdentifier2("id_cn_gmj_algo_sm2_sm3");
	// SM2执行SHA-1杂凑运算
	public final static ObjectIdentifier2 CnGmjAlgoSm2Sha1 = new ObjectIdentifier2("id_cn_gmj_algo_sm2_sha1");
	// SM2执行SHA-256杂凑运算
	public final static ObjectIdentifier2 CnGmjAlgoSm2Sha256 = new ObjectIdentifier2("id_cn_gmj_algo_sm2_sha256");
	// RSA执行SM3杂凑运算
	public final static ObjectIdentifier2 CnGmjAlgoRsaSm3 = new ObjectIdentifier2("id_cn_gmj_algo_rsa_sm3");
	// RSA执行SHA-1杂凑运算
	public final static ObjectIdentifier2 CnGmjAlgoRsaSha1 = new ObjectIdentifier2("id_cn_gmj_algo_rsa_sha1");
	// RSA执行SHA-256杂凑运算
	public final static ObjectIdentifier2 CnGmjAlgoRsaSha256 = new ObjectIdentifier2("id_cn_gmj_algo_rsa_sha256");
	// 椭圆曲线杂凑算法参数
	public final static ObjectIdentifier2 CnGmjPmEccMd = new ObjectIdentifier2("id_cn_gmj_pm_ecc_md");
	////////////////////////
	// 数字证书相关算法
	public final static ObjectIdentifier2 CnGmjCaCode = new ObjectIdentifier2("id_cn_gmj_ca_code");

	/**
	 * Hangs directly under Cn with arc 11235, outside the CnGmj tree, so nothing below it shares
	 * the 10197 prefix.
	 */
	public final static ObjectIdentifier2 Bwips = new ObjectIdentifier2("id_bwips");

	public final static ObjectIdentifier2 BwipsCrypto = new ObjectIdentifier2("id_bwips_crypto");
	// ECC签名算法
	public final static ObjectIdentifier2 BwipsCryptoEcc = new ObjectIdentifier2("id_bwips_crypto_ecc");
	/**
	 * Arc 1 under BwipsCryptoEcc.
	 */
	public final static ObjectIdentifier2 BwipsCryptoEccSha256WithEcdsa =
			new ObjectIdentifier2("id_bwips_crypto_ecc_sha256WithEcdsa");
	// ECC Curve
	public final static ObjectIdentifier2 BwipsCryptoCurve = new ObjectIdentifier2("id_bwips_crypto_curve");
	public final static ObjectIdentifier2 BwipsCryptoCurveCurve = new ObjectIdentifier2("id_bwips_crypto_curve_curve");

	/**
	 * Standards branch: from CnGmj it goes down 6, 1, 4, 2 to CnGmjStdBaseSecurityMsg, whose six
	 * content types take arcs 1 to 6.
	 */
	public final static ObjectIdentifier2 CnGmjStd = new ObjectIdentifier2("id_cn_gmj_std");
	public final static ObjectIdentifier2 CnGmjStdBase = new ObjectIdentifier2("id_cn_gmj_std_base");
	public final static ObjectIdentifier2 CnGmjStdBaseSecurity = new ObjectIdentifier2("id_cn_gmj_std_base_security"); // 信息安全
	// 密码消息语法
	public final static ObjectIdentifier2 CnGmjStdBaseSecurityMsg = new ObjectIdentifier2("id_cn_gmj_std_base_security_msg");

	/**
	 * Example: this works out to 1.2.156.10197.6.1.4.2.1, and keyAgreementInfo has the same prefix
	 * ending in 6.
	 */
	public final static ObjectIdentifier2 CnGmjStdBaseSecurityMsgData =
			new ObjectIdentifier2("id_cn_gmj_std_base_security_msg_data");
	// 签名数据
	public final static ObjectIdentifier2 CnGmjStdBaseSecurityMsgSignedData =
			new ObjectIdentifier2("id_cn_gmj_std_base_security_msg_signedData");
	// 数字信封
	public final static ObjectIdentifier2 CnGmjStdBaseSecurityMsgEnvelopedData =
			new ObjectIdentifier2("id_cn_gmj_std_base_security_msg_envelopedData");
	// 签名并加密数据
	public final static ObjectIdentifier2 CnGmjStdBaseSecurityMsgSignedAndEnvelopedData =
			new ObjectIdentifier2("id_cn_gmj_std_base_security_msg_signedAndEnvelopedData");
	// 加密数据
	public final static ObjectIdentifier2 CnGmjStdBaseSecurityMsgEncryptedData =
			new ObjectIdentifier2("id_cn_gmj_std_base_security_msg_encryptedData");
	// 密钥协商信息
	public final static ObjectIdentifier2 CnGmjStdBaseSecurityMsgKeyAgreementInfo =
			new ObjectIdentifier2("id_cn_gmj_std_base_security_msg_keyAgreementInfo");

	static {
		// Must stay first. Each line below relies on its parent having been filled by an earlier
		// line, and every chain leads back to Org.
		Org.setDotted("1.2"); // 1.2
		// 中国
		Cn.appendArcs(Org, "156");
		// 国密
		CnGmj.appendArcs(Cn, "10197");

		// 国密算法
		CnGmjAlgo.appendArcs(CnGmj, "1");

		// The parameter root sits directly under CnGmj here, whereas CnGmjOids hangs GmjPm under
		// its algorithm node.
		CnGmjPm.appendArcs(CnGmj, "1000");
		/*
		 * 子算法：
		 */
		CnGmjAlgoFzAlias.appendArcs(CnGmjAlgo, "100");

		// SM6
		CnGmjAlgoSm6.appendArcs(CnGmjAlgo, "101");
		// SM1
		CnGmjAlgoSm1.appendArcs(CnGmjAlgo, "102");
		// SSF33
		CnGmjAlgoSsf33.appendArcs(CnGmjAlgo, "103");
		// SM4
		CnGmjAlgoSm4.appendArcs(CnGmjAlgo, "104");
		// These two need CnGmjAlgoSm4 filled first, hence their place right after it.
		CnGmjAlgoSm4Ecb.appendArcs(CnGmjAlgoSm4, "1");
		CnGmjAlgoSm4Cbc.appendArcs(CnGmjAlgoSm4, "2");

		// SM7
		CnGmjAlgoSm7.appendArcs(CnGmjAlgo, "105");
		// SM8
		CnGmjAlgoSm8.appendArcs(CnGmjAlgo, "106");
		// XL
		CnGmjAlgoXl.appendArcs(CnGmjAlgo, "200");
		// SM5
		CnGmjAlgoSm5.appendArcs(CnGmjAlgo, "201");

		// 公钥密码算法
		CnGmjAlgoPubkey.appendArcs(CnGmjAlgo, "300");
		// SM2
		CnGmjAlgoSm2.appendArcs(CnGmjAlgo, "301");
		CnGmjAlgoSm2Test.appendArcs(CnGmjAlgo, "370");

		// Sign, key exchange and encryption take arcs 1, 2 and 3 under CnGmjAlgoSm2, e.g.
		// 1.2.156.10197.1.301.1 for signing.
		CnGmjAlgoSm2Sign.appendArcs(CnGmjAlgoSm2, "1");

		CnGmjAlgoSm2Dh.appendArcs(CnGmjAlgoSm2, "2");

		CnGmjAlgoSm2Enc.appendArcs(CnGmjAlgoSm2, "3");

		// SM9
		CnGmjAlgoSm9.appendArcs(CnGmjAlgo, "302");

		// Same 1, 2, 3 pattern under CnGmjAlgoSm9 (arc 302).
		CnGmjAlgoSm9Sign.appendArcs(CnGmjAlgoSm9, "1");

		CnGmjAlgoSm9Dh.appendArcs(CnGmjAlgoSm9, "2");

		CnGmjAlgoSm9Enc.appendArcs(CnGmjAlgoSm9, "3");
		// RSA
		CnGmjAlgoRsa.appendArcs(CnGmjAlgo, "310");
		// 椭圆曲线公钥密码算法参数
		CnGmjPmEcc.appendArcs(CnGmjPm, "8");
		// Runs after the line above, so CnGmjPmEcc is first appended as CnGmjPm plus 8 and then
		// given whatever GmjPmEcc holds at this moment. Reading CnGmjOids here starts its
		// initialization if it has not begun. If it is already being initialized on this thread,
		// the read returns at once with the field as it currently stands.
		CnGmjPmEcc.assignFrom(CnGmjOids.GmjPmEcc);

		/*
		 * 哈希算法
		 */
		CnGmjAlgoMd.appendArcs(CnGmjAlgo, "400");

		CnGmjAlgoSm3.appendArcs(CnGmjAlgo, "401");

		CnGmjAlgoSm3NoKey.appendArcs(CnGmjAlgoSm3, "1");

		CnGmjAlgoSm3Key.appendArcs(CnGmjAlgoSm3, "2");

		CnGmjAlgoSha1.appendArcs(CnGmjAlgo, "410");

		CnGmjAlgoSha1NoKey.appendArcs(CnGmjAlgoSha1, "1");

		CnGmjAlgoSha1Key.appendArcs(CnGmjAlgoSha1, "2");

		CnGmjAlgoSha256.appendArcs(CnGmjAlgo, "411");

		CnGmjAlgoSha256NoKey.appendArcs(CnGmjAlgoSha256, "1");

		CnGmjAlgoSha256Key.appendArcs(CnGmjAlgoSha256, "2");

		CnGmjPmMd.appendArcs(CnGmjPm, "7");

		// 混合（组合）算法
		CnGmjAlgoZhyx.appendArcs(CnGmjAlgo, "500");

		// The combined algorithms 501 to 506 are siblings of CnGmjAlgoZhyx (500) under CnGmjAlgo,
		// not its children.
		CnGmjAlgoSm2Sm3.appendArcs(CnGmjAlgo, "501");

		CnGmjAlgoSm2Sha1.appendArcs(CnGmjAlgo, "502");

		CnGmjAlgoSm2Sha256.appendArcs(CnGmjAlgo, "503");

		CnGmjAlgoRsaSm3.appendArcs(CnGmjAlgo, "504");

		CnGmjAlgoRsaSha1.appendArcs(CnGmjAlgo, "505");

		CnGmjAlgoRsaSha256.appendArcs(CnGmjAlgo, "506");

		// 椭圆曲线杂凑算法参数
		CnGmjPmEccMd.appendArcs(CnGmjPm, "11");

		// 数字证书相关算法
		CnGmjCaCode.appendArcs(CnGmj, "4.3");

		// Appended to Cn, not CnGmj, so it yields 1.2.156.11235.
		Bwips.appendArcs(Cn, "11235");
		//////////////////////////////////////////////////////
		BwipsCrypto.appendArcs(Bwips, "1");

		BwipsCryptoEcc.appendArcs(BwipsCrypto, "1");

		BwipsCryptoEccSha256WithEcdsa.appendArcs(BwipsCryptoEcc, "1");

		// The curve node is arc 2 under the ECC node, beside the signature OID at arc 1;
		// BwipsCryptoCurveCurve then takes arc 1 under it.
		BwipsCryptoCurve.appendArcs(BwipsCryptoEcc, "2");

		BwipsCryptoCurveCurve.appendArcs(BwipsCryptoCurve, "1");
		////////////////////////////////////
		CnGmjStd.appendArcs(CnGmj, "6");

		CnGmjStdBase.appendArcs(CnGmjStd, "1");

		CnGmjStdBaseSecurity.appendArcs(CnGmjStdBase, "4");

		CnGmjStdBaseSecurityMsg.appendArcs(CnGmjStdBaseSecurity, "2");

		CnGmjStdBaseSecurityMsgData.appendArcs(CnGmjStdBaseSecurityMsg, "1");

		CnGmjStdBaseSecurityMsgSignedData.appendArcs(CnGmjStdBaseSecurityMsg, "2");

		CnGmjStdBaseSecurityMsgEnvelopedData.appendArcs(CnGmjStdBaseSecurityMsg, "3");

		CnGmjStdBaseSecurityMsgSignedAndEnvelopedData.appendArcs(CnGmjStdBaseSecurityMsg, "4");

		CnGmjStdBaseSecurityMsgEncryptedData.appendArcs(CnGmjStdBaseSecurityMsg, "5");

		CnGmjStdBaseSecurityMsgKeyAgreementInfo.appendArcs(CnGmjStdBaseSecurityMsg, "6");
	}

	/**
	 * Empty body. Calling it forces class initialization, which runs the static block and, through
	 * it, CnGmjOids's, if they have not already run.
	 */
	public static void ensureLoaded() {
	}

}
