/*
 * Defines object identifier constants for a tree of arcs rooted at the dotted value 1.2.156. Each
 * constant is created with a string when the class initializes, and the static block then sets its
 * value. CN is set directly with setDotted; every other constant goes through appendArcs with a
 * parent constant and an arc string. Java runs the field initializers before the static block, so
 * every constant exists before any arcs are assigned. Calling initialize() forces all of this to
 * happen.
 */
package solnolin;

import com.zentafen.security.asn1.ObjectIdentifier2;

public class GmOids {

	/**
	 * Each constant starts with only the string passed to its constructor; its arcs come from the
	 * static block below.
	 */
	public static final ObjectIdentifier2 CN = new ObjectIdentifier2(
			"id_cn");
	
	public static final ObjectIdentifier2 CN_GMJ = new ObjectIdentifier2(
			"id_cn_gmj");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO = new ObjectIdentifier2(
			"id_cn_gmj_algo");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_FZ = new ObjectIdentifier2(
			"id_cn_gmj_algo_fz");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_FZ_NULL = new ObjectIdentifier2(
			"id_cn_gmj_algo_fz_null");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_XX_SCB2 = new ObjectIdentifier2(
			"id_cn_gmj_algo_xx_scb2");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_TY_SCB2 = new ObjectIdentifier2(
			"id_cn_gmj_algo_ty_scb2");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_SSF33 = new ObjectIdentifier2(
			"id_cn_gmj_algo_ssf33");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_XL = new ObjectIdentifier2(
			"id_cn_gmj_algo_xl");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_PUBKEY = new ObjectIdentifier2(
			"id_cn_gmj_algo_pubkey");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_ECC_ENC = new ObjectIdentifier2(
			"id_cn_gmj_algo_ecc_enc");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_ECC_SIG = new ObjectIdentifier2(
			"id_cn_gmj_algo_ecc_sig");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_ECC_CHANGE = new ObjectIdentifier2(
			"id_cn_gmj_algo_ecc_change");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA1024 = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa1024");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA2048 = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa2048");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_SCE_192 = new ObjectIdentifier2(
			"id_cn_gmj_algo_sce_192");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_SCE_256 = new ObjectIdentifier2(
			"id_cn_gmj_algo_sce_256");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_WAPI = new ObjectIdentifier2(
			"id_cn_gmj_algo_wapi");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_MD = new ObjectIdentifier2(
			"id_cn_gmj_algo_md");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_SCH_MD = new ObjectIdentifier2(
			"id_cn_gmj_algo_sch_md");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_SCH_NO_KEY = new ObjectIdentifier2(
			"id_cn_gmj_algo_sch_no_key");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_SCH_KEY = new ObjectIdentifier2(
			"id_cn_gmj_algo_sch_key");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_SHA1 = new ObjectIdentifier2(
			"id_cn_gmj_algo_sha1");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_SHA1_NO_KEY = new ObjectIdentifier2(
			"id_cn_gmj_algo_sha1_no_key");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_SHA1_KEY = new ObjectIdentifier2(
			"id_cn_gmj_algo_sha1_key");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_YXJZ = new ObjectIdentifier2(
			"id_cn_gmj_algo_yxjz");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_ECC_SCH_ENC_DEC = new ObjectIdentifier2(
			"id_cn_gmj_algo_ecc_sch_enc_dec");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_ECC_SCH_SIG_VRY = new ObjectIdentifier2(
			"id_cn_gmj_algo_ecc_sch_sig_vry");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_ECC_SHA1_ENC_DEC = new ObjectIdentifier2(
			"id_cn_gmj_algo_ecc_sha1_enc_dec");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_ECC_SHA1_SIG_VRY = new ObjectIdentifier2(
			"id_cn_gmj_algo_ecc_sha1_sig_vry");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA1024_SCH_ENC_DEC = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa1024_sch_enc_dec");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA1024_SCH_SIG_VRY = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa1024_sch_sig_vry");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA1024_SHA1_ENC_DEC = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa1024_sha1_enc_dec");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA1024_SHA1_SIG_VRY = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa1024_sha1_sig_vry");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA2048_SCH_ENC_DEC = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa2048_sch_enc_dec");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA2048_SCH_SIG_VRY = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa2048_sch_sig_vry");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA2048_SHA1_ENC_DEC = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa2048_sha1_enc_dec");
	
	public static final ObjectIdentifier2 CN_GMJ_ALGO_RSA2048_SHA1_SIG_VRY = new ObjectIdentifier2(
			"id_cn_gmj_algo_rsa2048_sha1_sig_vry");
	
	public static final ObjectIdentifier2 CN_GMJ_CA_CODE = new ObjectIdentifier2(
			"id_cn_gmj_ca_code");
	
	static {

		// CN is the only constant set from a full dotted string; everything else derives from it,
		// either directly or through CN_GMJ and CN_GMJ_ALGO.
		CN.setDotted("1.2.156");
		// Each appendArcs call names a parent that received its arcs on an earlier line. These
		// statements run top to bottom, so keep parents above children when reordering.
		CN_GMJ.appendArcs(CN, "197");
		CN_GMJ_ALGO.appendArcs(CN_GMJ, "1");
		CN_GMJ_ALGO_FZ.appendArcs(CN_GMJ_ALGO, "100");
		// CN_GMJ_ALGO_FZ_NULL is given the same parent and the same arc, 100, as CN_GMJ_ALGO_FZ.
		CN_GMJ_ALGO_FZ_NULL.appendArcs(CN_GMJ_ALGO, "100");
		CN_GMJ_ALGO_XX_SCB2.appendArcs(CN_GMJ_ALGO, "101");
		CN_GMJ_ALGO_TY_SCB2.appendArcs(CN_GMJ_ALGO, "102");
		CN_GMJ_ALGO_SSF33.appendArcs(CN_GMJ_ALGO, "103");
		// Arc values under CN_GMJ_ALGO fall in the 100s, at 200, in the 300s, in the 400s and in
		// the 500s.
		CN_GMJ_ALGO_XL.appendArcs(CN_GMJ_ALGO, "200");
		CN_GMJ_ALGO_PUBKEY.appendArcs(CN_GMJ_ALGO, "300");
		CN_GMJ_ALGO_ECC_ENC.appendArcs(CN_GMJ_ALGO, "301");
		CN_GMJ_ALGO_ECC_SIG.appendArcs(CN_GMJ_ALGO, "302");
		CN_GMJ_ALGO_ECC_CHANGE.appendArcs(CN_GMJ_ALGO, "303");
		
		// The statements are not in arc order: 307 to 309 are assigned before 304 and 305. This
		// does not matter, because each call here depends only on CN_GMJ_ALGO.
		CN_GMJ_ALGO_SCE_192.appendArcs(CN_GMJ_ALGO, "307");
		CN_GMJ_ALGO_SCE_256.appendArcs(CN_GMJ_ALGO, "308");
		CN_GMJ_ALGO_WAPI.appendArcs(CN_GMJ_ALGO, "309");
		
		CN_GMJ_ALGO_RSA1024.appendArcs(CN_GMJ_ALGO, "304");
		CN_GMJ_ALGO_RSA2048.appendArcs(CN_GMJ_ALGO, "305");
		// Arcs 400 to 406 go, one each and in order, to the seven constants in this run.
		CN_GMJ_ALGO_MD.appendArcs(CN_GMJ_ALGO, "400");
		CN_GMJ_ALGO_SCH_MD.appendArcs(CN_GMJ_ALGO, "401");
		CN_GMJ_ALGO_SCH_NO_KEY.appendArcs(CN_GMJ_ALGO, "402");
		CN_GMJ_ALGO_SCH_KEY.appendArcs(CN_GMJ_ALGO, "403");
		CN_GMJ_ALGO_SHA1.appendArcs(CN_GMJ_ALGO, "404");
		CN_GMJ_ALGO_SHA1_NO_KEY.appendArcs(CN_GMJ_ALGO, "405");
		CN_GMJ_ALGO_SHA1_KEY.appendArcs(CN_GMJ_ALGO, "406");
		CN_GMJ_ALGO_YXJZ.appendArcs(CN_GMJ_ALGO, "500");
		// Arcs 501 to 512 go to twelve constants in their declaration order, one arc each.
		CN_GMJ_ALGO_ECC_SCH_ENC_DEC.appendArcs(CN_GMJ_ALGO,
				"501");
		CN_GMJ_ALGO_ECC_SCH_SIG_VRY.appendArcs(CN_GMJ_ALGO,
				"502");
		CN_GMJ_ALGO_ECC_SHA1_ENC_DEC.appendArcs(CN_GMJ_ALGO,
				"503");
		CN_GMJ_ALGO_ECC_SHA1_SIG_VRY.appendArcs(CN_GMJ_ALGO,
				"504");
		CN_GMJ_ALGO_RSA1024_SCH_ENC_DEC.appendArcs(CN_GMJ_ALGO,
				"505");
		CN_GMJ_ALGO_RSA1024_SCH_SIG_VRY.appendArcs(
				CN_GMJ_ALGO, "506");
		CN_GMJ_ALGO_RSA1024_SHA1_ENC_DEC.appendArcs(
				CN_GMJ_ALGO, "507");
		CN_GMJ_ALGO_RSA1024_SHA1_SIG_VRY
				.appendArcs(CN_GMJ_ALGO, "508");
		CN_GMJ_ALGO_RSA2048_SCH_ENC_DEC.appendArcs(
				CN_GMJ_ALGO, "509");
		CN_GMJ_ALGO_RSA2048_SCH_SIG_VRY
				.appendArcs(CN_GMJ_ALGO, "510");
		CN_GMJ_ALGO_RSA2048_SHA1_ENC_DEC.appendArcs(
				CN_GMJ_ALGO, "511");
		CN_GMJ_ALGO_RSA2048_SHA1_SIG_VRY
				.appendArcs(CN_GMJ_ALGO, "512");
		// CN_GMJ_CA_CODE hangs from CN_GMJ rather than CN_GMJ_ALGO, and it receives the two-arc
		// text "4.3" in one call.
		CN_GMJ_CA_CODE.appendArcs(CN_GMJ, "4.3");
	}

	/**
	 * The body is empty, but calling it still triggers class initialization on first use. That
	 * runs the constructors and the static block above, once.
	 */
	public static void initialize() {
	}

}

/* vim:set ai ts=4 sw=4 sts=4 tw=88 expandtab smartindent: */
