/*
 * Maps symmetric cipher and MAC identifiers to enum constants with captions, and converts numeric
 * ids back to constants. When an id is unknown, the lookup logs it together with the first
 * registered provider's name before it fails. This ties the enum to ProviderMgr and the SDK
 * logger.
 */
package kl.certdevice.constant;

import kl.certdevice.provider.ProviderMgr;
import kl.certdevice.util.log.LogSKFJNISDK;

public enum SymmAlgorithm {
	
	// ///////////
	// 对称算法标识
	// ///////////
	/**
	 * SM1算法ECB加密模式
	 */
	SGD_SM1_ECB(0x00000101, "SM1算法ECB加密模式"),
	/**
	 * SM1算法CBC加密模式
	 */
	SGD_SM1_CBC(0x00000102, "SM1算法CBC加密模式"),
	/**
	 * SM1算法CFB加密模式
	 */
	SGD_SM1_CFB(0x00000104, "SM1算法CFB加密模式"),
	/**
	 * SM1算法OFB加密模式
	 */
	SGD_SM1_OFB(0x00000108, "SM1算法OFB加密模式"),
	/**
	 * SM1算法MAC运算
	 */
	SGD_SM1_MAC(0x00000110, "SM1算法MAC运算"),

	/**
	 * The low byte holds the mode as a single bit: 0x01 ECB, 0x02 CBC, 0x04 CFB, 0x08 OFB, 0x10
	 * MAC. The higher bits hold the cipher; for example, 0x202 is SSF33 CBC.
	 */
	SGD_SSF33_ECB(0x00000201, "SSF33算法ECB加密模式"),
	SGD_SSF33_CBC(0x00000202, "SSF33算法CBC加密模式"),
	SGD_SSF33_CFB(0x00000204, "SSF33算法CFB加密模式"),
	SGD_SSF33_OFB(0x00000208, "SSF33算法OFB加密模式"),
	SGD_SSF33_MAC(0x00000210, "SSF33算法MAC运算"),

	SGD_SMS4_ECB(0x00000401, "SMS4算法ECB加密模式"),
	SGD_SMS4_CBC(0x00000402, "SMS4算法CBC加密模式"),
	SGD_SMS4_CFB(0x00000404, "SMS4算法CFB加密模式"),
	SGD_SMS4_OFB(0x00000408, "SMS4算法OFB加密模式"),
	SGD_SMS4_MAC(0x00000410, "SMS4算法MAC运算"),

	SGD_AES_ECB(0x00004001, "AES算法ECB加密模式"),
	SGD_AES_CBC(0x00004002, "AES算法CBC加密模式"),
	SGD_3DES_ECB(0x00000801, "3DES算法ECB加密模式");
	
	private final int id;
	private final String caption;

	SymmAlgorithm(final int id, final String caption) {
		this.id = id;
		this.caption = caption;
	}

	public final int getId() {
		return id;
	}

	public final String getCaption() {
		return caption;
	}

	public static SymmAlgorithm valueOf(int enumId) {
		SymmAlgorithm[] symmAlgorithms = SymmAlgorithm.values();
		// 0x701 按 SMS4 ECB 处理
		if (enumId == 0x701) {
			// The parameter itself is rewritten, so 0x701 is never matched as its own constant. It
			// resolves through the normal scan to 0x401, which is SGD_SMS4_ECB.
			enumId = SGD_SMS4_ECB.getId();
		}
		for (SymmAlgorithm enumItem : symmAlgorithms) {
			if (enumItem.id == enumId) {
				return enumItem;
			}
		}
		// These logs run only when no constant matched. The second log reads the provider at index
		// 0, so at least one provider must be registered for the IllegalArgumentException below to
		// be the exception that is thrown.
		LogSKFJNISDK.i(String.format("enumDevice = %s", "AuthDevices-SymmAlgorithm-valueOf symmetricId:" + enumId));
		LogSKFJNISDK.i(String.format("enumDevice = %s", "AuthDevices-Provider name:" + ProviderMgr.getProviders()[0].getName()));
		throw new IllegalArgumentException("No enum constant "
				+ SymmAlgorithm.class.getCanonicalName() + ".enum.id="
				+ enumId);
	}
}
