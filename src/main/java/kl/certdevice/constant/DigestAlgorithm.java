/*
 * Maps hash algorithm identifiers, the single-bit values 1, 2 and 4, to enum constants. Each
 * constant can be resolved from its exact numeric id or from a common algorithm name.
 */
package kl.certdevice.constant;

import kl.certdevice.util.Args;

/**
 * 密码杂凑算法标识。
 */
public enum DigestAlgorithm {

	// ///////////
	// 密码杂凑算法标识
	// ///////////
	/**
	 * SM3密码杂凑算法
	 */
	SGD_SM3(0x00000001, "SM3密码杂凑算法"),
	/**
	 * SHA1密码杂凑算法
	 */
	SGD_SHA1(0x00000002, "SHA1密码杂凑算法"),
	/**
	 * SHA256密码杂凑算法
	 */
	SGD_SHA256(0x00000004, "SHA256密码杂凑算法");

	private final int id;
	private final String caption;

	DigestAlgorithm(final int id, final String caption) {
		this.id = id;
		this.caption = caption;
	}

	public final int getId() {
		return id;
	}

	public final String getCaption() {
		return caption;
	}

	/**
	 * Matches one exact id only. A combination of bits such as 3 matches no constant and throws.
	 */
	public static DigestAlgorithm valueOf(final int enumId) {
		for (final DigestAlgorithm enumItem : DigestAlgorithm.values()) {
			if (enumItem.id == enumId) {
				return enumItem;
			}
		}
		throw new IllegalArgumentException("No enum constant "
				+ DigestAlgorithm.class.getCanonicalName() + ".enum.id="
				+ enumId);
	}
	
	/**
	 * 根据算法名称转换为DigestAlgorithm
	 * @param digestAlgorithmCommonName
	 * @return DigestAlgorithm
	 */
	public static DigestAlgorithm valueOfByCommonName(String digestAlgorithmCommonName) {
		Args.notNull(digestAlgorithmCommonName, "digestAlgorithm");
		// Uppercasing makes the tests case-insensitive. The tests run in the order SHA-1, SHA-256,
		// SM3. For example, "sha-256" becomes "SHA-256", fails the ends-with-1 test and returns
		// SGD_SHA256, while "SHA-512" or "SHA-384" fall through to the throw.
		digestAlgorithmCommonName = digestAlgorithmCommonName.toUpperCase();
		if (digestAlgorithmCommonName.startsWith("SHA") && digestAlgorithmCommonName.endsWith("1")) {
			return SGD_SHA1;
		} else if(digestAlgorithmCommonName.startsWith("SHA") && digestAlgorithmCommonName.endsWith("256")) {
			return SGD_SHA256;
		} else if(digestAlgorithmCommonName.startsWith("SM") && digestAlgorithmCommonName.endsWith("3")) {
			return SGD_SM3;
		}
		throw new IllegalArgumentException("不支持的摘要算法  " + digestAlgorithmCommonName);
	}
}
