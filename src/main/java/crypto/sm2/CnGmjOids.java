/*
 * Builds a parallel set of SM-series algorithm OIDs as ObjectIdentifier2 constants. Each is
 * created with a name string, and the static block then gives it arcs by appending one or more
 * arcs to a parent constant that already has its own. The chain starts from CnOids.Cn, so
 * initializing this class also initializes CnOids if that has not begun, and the ECC parameter OID
 * is passed between the two classes during that process. The name strings match the CnGmj*
 * constants in CnOids, but the numbering differs at the root and for the parameter branch, so the
 * same name can stand for different arcs in the two classes.
 */
package crypto.sm2;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * 国密OID
 */
public class CnGmjOids {
	// 国密
	public final static ObjectIdentifier2 Gmj = new ObjectIdentifier2("id_cn_gmj");
	// 国密算法
	public final static ObjectIdentifier2 GmjAlgo = new ObjectIdentifier2("id_cn_gmj_algo");
	/**
	 * Root of the parameter branch; the static block hangs it under GmjAlgo with arc 1000, and
	 * GmjPmEcc (8), GmjPmMd (7) and GmjPmEccMd (11) are appended to it.
	 */
	public final static ObjectIdentifier2 GmjPm = new ObjectIdentifier2("id_cn_gmj_pm");
	/*
	 * 子算法：
	 */
	public final static ObjectIdentifier2 GmjAlgoFz = new ObjectIdentifier2("id_cn_gmj_algo_fz");

	// SM6
	public final static ObjectIdentifier2 GmjAlgoSm6 = new ObjectIdentifier2("id_cn_gmj_algo_sm6");
	// SM1
	public final static ObjectIdentifier2 GmjAlgoSm1 = new ObjectIdentifier2("id_cn_gmj_algo_sm1");
	// SSF33
	public final static ObjectIdentifier2 GmjAlgoSsf33 = new ObjectIdentifier2("id_cn_gmj_algo_ssf33");
	// SM4
	public final static ObjectIdentifier2 GmjAlgoSm4 = new ObjectIdentifier2("id_cn_gmj_algo_sm4");
	// SM7
	public final static ObjectIdentifier2 GmjAlgoSm7 = new ObjectIdentifier2("id_cn_gmj_algo_sm7");
	// SM8
	public final static ObjectIdentifier2 GmjAlgoSm8 = new ObjectIdentifier2("id_cn_gmj_algo_sm8");
	// XL
	public final static ObjectIdentifier2 GmjAlgoXl = new ObjectIdentifier2("id_cn_gmj_algo_xl");
	// SM5
	public final static ObjectIdentifier2 GmjAlgoSm5 = new ObjectIdentifier2("id_cn_gmj_algo_sm5");
	// 公钥密码算法
	public final static ObjectIdentifier2 GmjAlgoPubkey = new ObjectIdentifier2("id_cn_gmj_algo_pubkey");
	////////////// SM2相关：start
	// SM2 公钥密码算法
	public final static ObjectIdentifier2 GmjAlgoSm2 = new ObjectIdentifier2("id_cn_gmj_algo_sm2");
	/**
	 * Sibling of GmjAlgoSm2: it is appended to GmjAlgo with arc 370, not placed under the SM2
	 * node.
	 */
	public final static ObjectIdentifier2 GmjAlgoSm2Test = new ObjectIdentifier2("id_cn_gmj_algo_sm2_test");
	// SM2 Sign
	public final static ObjectIdentifier2 GmjAlgoSm2Sign = new ObjectIdentifier2("id_cn_gmj_algo_sm2_sign");
	// SM2 KEY
	public final static ObjectIdentifier2 GmjAlgoSm2Dh = new ObjectIdentifier2("id_cn_gmj_algo_sm2_dh");
	// SM2 Enc
	public final static ObjectIdentifier2 GmjAlgoSm2Enc = new ObjectIdentifier2("id_cn_gmj_algo_sm2_enc");
	////////////// SM2相关：end
	////////////// SM9相关：start
	// SM9 公钥密码算法
	public final static ObjectIdentifier2 GmjAlgoSm9 = new ObjectIdentifier2("id_cn_gmj_algo_sm9");
	// SM9 Sign
	public final static ObjectIdentifier2 GmjAlgoSm9Sign = new ObjectIdentifier2("id_cn_gmj_algo_sm9_sign");

	// SM9.KEY
	public final static ObjectIdentifier2 GmjAlgoSm9Dh = new ObjectIdentifier2("id_cn_gmj_algo_sm9_dh");

	// SM9.ENC
	public final static ObjectIdentifier2 GmjAlgoSm9Enc = new ObjectIdentifier2("id_cn_gmj_algo_sm9_enc");
	////////////// SM9相关：end

	// RSA
	public final static ObjectIdentifier2 GmjAlgoRsa = new ObjectIdentifier2("id_cn_gmj_algo_rsa");
	/**
	 * Filled in the static block as GmjPm plus arc 8, then passed to CnOids.CnGmjPmEcc through
	 * assignFrom.
	 */
	public final static ObjectIdentifier2 GmjPmEcc = new ObjectIdentifier2("id_cn_gmj_pm_ecc");
	// 哈希算法
	public final static ObjectIdentifier2 GmjAlgoMd = new ObjectIdentifier2("id_cn_gmj_algo_md");

	/**
	 * Parent of GmjAlgoSm3NoKey and GmjAlgoSm3Key, which take arcs 1 and 2 under it once it has
	 * its own arc 401.
	 */
	public final static ObjectIdentifier2 GmjAlgoSm3 = new ObjectIdentifier2("id_cn_gmj_algo_sm3");
	// SM3无密钥摘要算法
	public final static ObjectIdentifier2 GmjAlgoSm3NoKey = new ObjectIdentifier2("id_cn_gmj_algo_sm3_no_key");
	// SM3密钥摘要算法
	public final static ObjectIdentifier2 GmjAlgoSm3Key = new ObjectIdentifier2("id_cn_gmj_algo_sm3_key");
	// SHA-1
	public final static ObjectIdentifier2 GmjAlgoSha1 = new ObjectIdentifier2("id_cn_gmj_algo_sha1");
	// SHA-1无密钥摘要算法
	public final static ObjectIdentifier2 GmjAlgoSha1NoKey = new ObjectIdentifier2("id_cn_gmj_algo_sha1_no_key");
	// SHA-1密钥摘要算法
	public final static ObjectIdentifier2 GmjAlgoSha1Key = new ObjectIdentifier2("id_cn_gmj_algo_sha1_key");
	// SHA-256
	public final static ObjectIdentifier2 GmjAlgoSha256 = new ObjectIdentifier2("id_cn_gmj_algo_sha256");
	// SHA-256无密钥摘要算法
	public final static ObjectIdentifier2 GmjAlgoSha256NoKey = new ObjectIdentifier2("id_cn_gmj_algo_sha256_no_key");
	// SHA-256密钥摘要算法
	public final static ObjectIdentifier2 GmjAlgoSha256Key = new ObjectIdentifier2("id_cn_gmj_algo_sha256_key");
	// 哈希算法参数
	public final static ObjectIdentifier2 GmjPmMd = new ObjectIdentifier2("id_cn_gmj_pm_md");

	///////////////////////////////////////////////////////////
	// 混合算法
	public final static ObjectIdentifier2 GmjAlgoZhyx = new ObjectIdentifier2("id_cn_gmj_algo_zhyx");
	// SM2执行SM3杂凑运算
	public final static ObjectIdentifier2 GmjAlgoSm2Sm3 = new ObjectIdentifier2("id_cn_gmj_algo_sm2_sm3");
	// SM2执行SHA-1杂凑运算
	public final static ObjectIdentifier2 GmjAlgoSm2Sha1 = new ObjectIdentifier2("id_cn_gmj_algo_sm2_sha1");
	// SM2执行SHA-256杂凑运算
	public final static ObjectIdentifier2 GmjAlgoSm2Sha256 = new ObjectIdentifier2("id_cn_gmj_algo_sm2_sha256");
	// RSA执行SM3杂凑运算
	public final static ObjectIdentifier2 GmjAlgoRsaSm3 = new ObjectIdentifier2("id_cn_gmj_algo_rsa_sm3");
	// RSA执行SHA-1杂凑运算
	public final static ObjectIdentifier2 GmjAlgoRsaSha1 = new ObjectIdentifier2("id_cn_gmj_algo_rsa_sha1");
	// RSA执行SHA-256杂凑运算
	public final static ObjectIdentifier2 GmjAlgoRsaSha256 = new ObjectIdentifier2("id_cn_gmj_algo_rsa_sha256");
	// 椭圆曲线杂凑算法参数
	public final static ObjectIdentifier2 GmjPmEccMd = new ObjectIdentifier2("id_cn_gmj_pm_ecc_md");
	////////////////////////
	// 数字证书相关算法
	public final static ObjectIdentifier2 GmjCaCode = new ObjectIdentifier2("id_cn_gmj_ca_code");

	static {
		// The root here is Cn plus arc 197, whereas CnOids.CnGmj uses 10197. GmjPmEcc only gets
		// its arcs further down this block. So when CnOids reads GmjPmEcc, the arcs are there only
		// if CnOids started initializing before this class; so this block also hands them to
		// CnOids.CnGmjPmEcc once GmjPmEcc has them.
		Gmj.appendArcs(CnOids.Cn, "197");

		// 国密算法
		GmjAlgo.appendArcs(Gmj, "1");

		// In CnOids, CnGmjPm sits directly under CnGmj, but the parameter root here sits under the
		// algorithm node, so every parameter OID below carries GmjAlgo's arcs.
		GmjPm.appendArcs(GmjAlgo, "1000");

		/*
		 * 子算法：
		 */
		GmjAlgoFz.appendArcs(GmjAlgo, "100");
		// SM6
		GmjAlgoSm6.appendArcs(GmjAlgo, "101");
		// SM1
		GmjAlgoSm1.appendArcs(GmjAlgo, "102");
		// SSF33
		GmjAlgoSsf33.appendArcs(GmjAlgo, "103");
		// SM4
		GmjAlgoSm4.appendArcs(GmjAlgo, "104");

		// SM7
		GmjAlgoSm7.appendArcs(GmjAlgo, "105");
		// SM8
		GmjAlgoSm8.appendArcs(GmjAlgo, "106");
		// XL
		GmjAlgoXl.appendArcs(GmjAlgo, "200");
		// SM5
		GmjAlgoSm5.appendArcs(GmjAlgo, "201");

		// 公钥密码算法
		GmjAlgoPubkey.appendArcs(GmjAlgo, "300");
		// SM2
		GmjAlgoSm2.appendArcs(GmjAlgo, "301");
		GmjAlgoSm2Test.appendArcs(GmjAlgo, "370");

		// Sign, key exchange and encryption get arcs 1, 2 and 3 under GmjAlgoSm2, which was filled
		// two lines up. Throughout this block a parent is given its arcs before any child is
		// appended to it, and new entries should keep that order.
		GmjAlgoSm2Sign.appendArcs(GmjAlgoSm2, "1");

		GmjAlgoSm2Dh.appendArcs(GmjAlgoSm2, "2");

		GmjAlgoSm2Enc.appendArcs(GmjAlgoSm2, "3");

		// SM9
		GmjAlgoSm9.appendArcs(GmjAlgo, "302");

		// The SM9 children reuse the same 1, 2, 3 pattern under GmjAlgoSm9 (arc 302).
		GmjAlgoSm9Sign.appendArcs(GmjAlgoSm9, "1");

		GmjAlgoSm9Dh.appendArcs(GmjAlgoSm9, "2");

		GmjAlgoSm9Enc.appendArcs(GmjAlgoSm9, "3");
		// RSA
		GmjAlgoRsa.appendArcs(GmjAlgo, "310");
		// 椭圆曲线公钥密码算法参数
		GmjPmEcc.appendArcs(GmjPm, "8");
		// Comes after the GmjPmEcc line, so the object handed over already carries GmjPm plus 8.
		// CnOids.CnGmjPmEcc is not null here, because CnOids's field initializers have run by the
		// time its static block or this one reaches this point.
		CnOids.CnGmjPmEcc.assignFrom(GmjPmEcc);

		/*
		 * 哈希算法
		 */
		GmjAlgoMd.appendArcs(GmjAlgo, "400");

		// Example: with Cn at 1.2.156 as CnOids sets it, this yields 1.2.156.197.1.401.
		GmjAlgoSm3.appendArcs(GmjAlgo, "401");

		GmjAlgoSm3NoKey.appendArcs(GmjAlgoSm3, "1");

		GmjAlgoSm3Key.appendArcs(GmjAlgoSm3, "2");

		// SHA-1 (410) and SHA-256 (411) follow the SM3 pattern: no-key at arc 1 and keyed at arc 2
		// under each.
		GmjAlgoSha1.appendArcs(GmjAlgo, "410");

		GmjAlgoSha1NoKey.appendArcs(GmjAlgoSha1, "1");

		GmjAlgoSha1Key.appendArcs(GmjAlgoSha1, "2");

		GmjAlgoSha256.appendArcs(GmjAlgo, "411");

		GmjAlgoSha256NoKey.appendArcs(GmjAlgoSha256, "1");

		GmjAlgoSha256Key.appendArcs(GmjAlgoSha256, "2");

		// Hangs under GmjPm, so its path runs through GmjAlgo and arc 1000 before reaching 7.
		GmjPmMd.appendArcs(GmjPm, "7");

		// 混合（组合）算法
		GmjAlgoZhyx.appendArcs(GmjAlgo, "500");

		// The combined algorithms 501 to 506 are siblings of GmjAlgoZhyx (500) under GmjAlgo, not
		// its children.
		GmjAlgoSm2Sm3.appendArcs(GmjAlgo, "501");

		GmjAlgoSm2Sha1.appendArcs(GmjAlgo, "502");

		GmjAlgoSm2Sha256.appendArcs(GmjAlgo, "503");

		GmjAlgoRsaSm3.appendArcs(GmjAlgo, "504");

		GmjAlgoRsaSha1.appendArcs(GmjAlgo, "505");

		GmjAlgoRsaSha256.appendArcs(GmjAlgo, "506");

		// 椭圆曲线杂凑算法参数
		GmjPmEccMd.appendArcs(GmjPm, "11");

		// 数字证书相关算法
		GmjCaCode.appendArcs(Gmj, "4.3");
	}

	/**
	 * Empty body. Calling any static method of the class triggers its initialization, so a call
	 * here runs the static block, and through it CnOids's block, if they have not already run.
	 */
	public static void ensureLoaded() {
	}
}
