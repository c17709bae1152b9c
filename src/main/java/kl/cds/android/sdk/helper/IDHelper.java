/*
 * Derives a user's identifiers. tid comes from a public key string, cid from key bytes, and mid
 * from cid joined with tid; bizId is a fresh random value, and uid is passed through unchanged.
 * reset blanks the stored values.
 */
package kl.cds.android.sdk.helper;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.UUID;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;
import kl.cds.android.sdk.utils.EncryptUtil;

/**
 * 身份标识类
 */
public class IDHelper {

	public static String generateTid(String pubkey) throws CdsSdkException {
		try {
			// getBytes() uses the platform default charset, so the same key text must be encoded
			// the same way on every device to give the same tid.
			return EncryptUtil.Base64_SM3(pubkey.getBytes());
		} catch (NoSuchAlgorithmException e) {
			throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_GENERATETID_ERROR, e, false);
		}
	}

	public static String generateCid(byte[] pubkey) {
		return EncryptUtil.SHA1_PubKey(pubkey);
	}

	public static String generateUid(String useruniqueid) {
		return useruniqueid;
	}

	public static String generateBizId() {
		// A random UUID, so every request body built by AbstractHttpBody gets a distinct biz_id.
		return UUID.randomUUID().toString();
	}

	public static String generateMid(String cid, String tid) throws CdsSdkException {
		try {
			// String concatenation turns a null cid or tid into the text "null", so a missing id
			// still yields a hash rather than an error.
			return EncryptUtil.Base64_SM3((cid + tid).getBytes());
		} catch (NoSuchAlgorithmException e) {
			throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_GENERATEMID_ERROR, e, false);
		}
	}

	/**
	 * tid is left untouched, so a reset user keeps the identifier derived from the public key.
	 */
	public static void reset(UserInfoCfg user) {
		user.setCid("");
		user.setUid("");
		user.setMid("");
		user.setImei("");
	}

}
