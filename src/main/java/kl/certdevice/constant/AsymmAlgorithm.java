/*
 * Maps asymmetric algorithm identifiers to enum constants, each with a readable caption. It
 * converts back to a constant either from the numeric id or from a free-form algorithm name. Both
 * lookups throw IllegalArgumentException when nothing matches; neither returns null.
 */
package kl.certdevice.constant;

import kl.certdevice.util.Args;

/**
 * 非对称算法标识。
 */
public enum AsymmAlgorithm {

	// ///////////
	// 非对称算法标识
	// ///////////
	/**
	 * RSA算法
	 */
	SGD_RSA(0x00010000, "RSA算法"),
	/**
	 * 椭圆曲线签名算法
	 */
	SGD_SM2_1(0x00020100, "椭圆曲线签名算法"),
	/**
	 * 椭圆曲线密钥交换协议
	 */
	SGD_SM2_2(0x00020200, "椭圆曲线密钥交换协议"),
	/**
	 * 椭圆曲线加密算法
	 */
	SGD_SM2_3(0x00020400, "椭圆曲线加密算法");

	private final int id;
	private final String caption;

	AsymmAlgorithm(final int id, final String caption) {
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
	 * Scans values() in declaration order. The ids are distinct, so at most one constant can
	 * match; for example, 0x00020400 gives SGD_SM2_3.
	 */
	public static AsymmAlgorithm valueOf(final int enumId) {
		for (AsymmAlgorithm enumItem : AsymmAlgorithm.values()) {
			if (enumItem.id == enumId) {
				return enumItem;
			}
		}
		throw new IllegalArgumentException("No enum constant "
				+ AsymmAlgorithm.class.getCanonicalName() + ".enum.id="
				+ enumId);
	}
	
	/**
	 * 根据算法名称转换为AsymmAlgorithm
	 * @param asymmAlgorithmCommonName
	 * @return AsymmAlgorithm
	 */
	public static AsymmAlgorithm valueOfByCommonName(String asymmAlgorithmCommonName) {
		Args.notNull(asymmAlgorithmCommonName, "asymmAlgorithm");
		asymmAlgorithmCommonName = asymmAlgorithmCommonName.toUpperCase();
		// RSA is tested first, so a name that contains both RSA and SM2 yields SGD_RSA. Any SM2
		// name, such as "sm2", yields the signature variant SGD_SM2_1 and never SGD_SM2_2 or
		// SGD_SM2_3.
		if (asymmAlgorithmCommonName.contains("RSA")) {
			return SGD_RSA;
		} else if(asymmAlgorithmCommonName.contains("SM2")) {
			return SGD_SM2_1;
		}
		throw new IllegalArgumentException("不支持的非对称算法  " + asymmAlgorithmCommonName);
	}
}
