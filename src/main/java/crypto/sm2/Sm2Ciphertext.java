/*
 * Holds an SM2 ciphertext as three byte arrays, C1, C2 and C3, together with the curve whose field
 * size fixes the length of C1. parse splits a flat byte string by fixed lengths, and toBytes joins
 * the parts back in the same order. The arrays are stored and returned by reference and are not
 * copied.
 */
package crypto.sm2;

import kl.security.ec.asn1.x962.X9Converter;

import java.security.spec.EllipticCurve;

/**
 * SM2的密文结构
 */
public class Sm2Ciphertext {
	/** SM3摘要长度，单位是比特 */
	public static final int blockBits	= 256;
	/** SM3摘要长度，单位是字节 */
	public static final int digestBytes	= 32;
    private byte[] unusedFirst;
    private byte[] unusedSecond;
    private EllipticCurve curve;//椭圆曲线
    private byte[] ephemeralPoint;//临时公共密钥C1
    private byte[] cipherText;//密文C2
    private byte[] mac;//散列C3


    /**
     * @param curve 椭圆曲线
     * @param C1 椭圆曲线点（非压缩型编码）
     * @param M1 密文C2
     * @param C3 摘要C3
     * @throws Exception
     */
    public Sm2Ciphertext(EllipticCurve curve,
    		byte[] C1,
    		byte[] M1,
    		byte[] C3) throws Exception {
        this.curve = curve;
        this.ephemeralPoint = C1;
        this.cipherText = M1;
        this.mac = C3;

		int bytesX = X9Converter.getByteLength( curve.getField() );
		int bytesY = bytesX;
		// 复制C1中的X、Y坐标，C1长度不足时抛出异常
		byte[] x = new byte[bytesX];
		byte[] y = new byte[bytesY];
		// x starts after the one-byte prefix at offset 1, and y starts at offset bytesX + 1. For a
		// 32-byte field, C1 must therefore be at least 65 bytes.
		System.arraycopy(C1, 1, x, 0, bytesX);
		System.arraycopy(C1, bytesY + 1, y, 0, bytesY);
    }
    /**
     * 从C1C2C3字节串解析密文
     * @param curve 椭圆曲线类型
     * @param cipherText 未拆分的 C1 C2 C3 字节数据
     * @return
     * @throws Exception
     */
    public static Sm2Ciphertext parse(EllipticCurve curve, byte[] cipherText) throws Exception {
		// For a 256-bit field, C1 takes 1 + 2·32 = 65 bytes. C3 is the last 32 bytes and C2 is
		// everything in between, so a 100-byte input gives a 3-byte C2. An input under 97 bytes
		// gives a negative size and throws NegativeArraySizeException.
		int bytesLen = 1 + 2 * X9Converter.getByteLength( curve.getField() );
		byte[] ephemeralPoint = new byte[bytesLen];
		System.arraycopy(cipherText, 0, ephemeralPoint, 0, bytesLen);
		byte[] M0 = new byte[cipherText.length - bytesLen - digestBytes];
		System.arraycopy(cipherText, bytesLen, M0, 0, M0.length);
		byte[] Ma = new byte[digestBytes];
		System.arraycopy(cipherText, bytesLen + M0.length, Ma, 0, digestBytes);
        Sm2Ciphertext msgP7 = new Sm2Ciphertext(curve, ephemeralPoint, M0, Ma);
        return msgP7;
    }


	/**
	 * 密文的二进制排列 C1 ∥ C2 ∥ C3
	 * @return
	 */
	public byte[] toBytes() {
		// Joins the parts in the order parse reads them, C1 then C2 then C3.
		return concat(ephemeralPoint, cipherText, mac);
	}

	public byte[] getEphemeralPoint() {
		return ephemeralPoint;
	}

	public byte[] getCipherText() {
		return cipherText;
	}

	public byte[] getMac() {
		return mac;
	}

	public EllipticCurve getCurve() {
		return curve;
	}

	public byte[] getUnusedFirst() {
		return unusedFirst;
	}

	public byte[] getUnusedSecond() {
		return unusedSecond;
	}

	/**
	 * 二进制串拼接方法，忽略null，总长度为0时返回null
	 * @param bytes 多个byte[]串
	 * @return
	 */
	public byte[] concat(byte[]... bytes) {
		byte[] z;
		int len = 0;
		for (byte[] bs : bytes) {
			if ( bs != null)
				len += bs.length;
		}
		if (len > 0) {
			z = new byte[len];
			int pos = 0;
			for (byte[] bs : bytes) {
				if ( bs != null) {
					System.arraycopy(bs, 0, z, pos, bs.length);
					pos += bs.length;
				}
			}
		} else {
			return null;
		}
		return z;
	}

}
