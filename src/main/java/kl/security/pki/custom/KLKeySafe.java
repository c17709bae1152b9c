/*
 * Wraps a single required integer, keyModelFlag, in a sequence. The public constants v1 and v2
 * hold the BigInteger values one and two.
 */
package kl.security.pki.custom;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

/**
 * KLKeySafe 扩展（1.2.86.11.7.1998.100）：密钥保护模式
 */
public class KLKeySafe extends Sequence {
	public static final BigInteger v1 = BigInteger.ONE;
	public static final BigInteger v2 = BigInteger.valueOf(2);
	private AsnInteger m_keyModelFlag;

	public KLKeySafe() {
		m_keyModelFlag = new AsnInteger("keyModelFlag");
		addComponent(m_keyModelFlag);
	}

	public AsnInteger getKeyModelFlag() {
		return m_keyModelFlag;
	}
}
