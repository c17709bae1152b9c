/*
 * Holds an SM2 ciphertext as its three parts and converts between them and the flat C1∥C2∥C3 byte
 * layout. The constructor also copies C1's x and y coordinates out at fixed width. decode cuts an
 * array by length: C1 is 2·byteLength+1 bytes for the curve's field, C3 is the last 32 bytes, and
 * C2 is whatever lies between.
 */
package kl.crypto.gb;

import java.security.spec.EllipticCurve;

import kl.security.ec.asn1.x962.X9Converter;

public class Sm2CipherResult
{
	public static final int V = 256;
	public static final int bV = V / 8;

	/**
	 * xEnc and yEnc are the raw coordinate bytes copied out of C1 when the object is built.
	 */
	private byte[] xEnc;
	private byte[] yEnc;
	private EllipticCurve curve;
	private byte[] C1;
	private byte[] C2;
	private byte[] C3;

	/**
	 * 密文C=C1 ∥ C2 ∥ C3
	 */
	public Sm2CipherResult(EllipticCurve curve, byte[] C1, byte[] C2, byte[] C3) throws Exception
	{
		this.curve = curve;
		this.C1 = C1;
		this.C2 = C2;
		this.C3 = C3;
		int byteLength = X9Converter.getByteLength(curve.getField());
		byte[] ex = new byte[byteLength];
		byte[] ey = new byte[byteLength];
		//去掉开头的0x04
		System.arraycopy(C1, 1, ex, 0, byteLength);
		System.arraycopy(C1, byteLength + 1, ey, 0, byteLength);
		this.xEnc = ex;
		this.yEnc = ey;
	}

	public static Sm2CipherResult decode(EllipticCurve curve, byte[] c1c2c3) throws Exception
	{
		int byteLength = X9Converter.getByteLength(curve.getField());
		int c1Len = byteLength * 2 + 1;
		byte[] C1 = new byte[c1Len];
		System.arraycopy(c1c2c3, 0, C1, 0, c1Len);
		// For a 32-byte field, C1 is 65 bytes, so a 100-byte input gives C2 of 100 − 65 − 32 = 3
		// bytes. Input shorter than c1Len + 32 gives a negative length, and the allocation throws.
		int c2Len = c1c2c3.length - c1Len - bV;
		byte[] C2 = new byte[c2Len];
		System.arraycopy(c1c2c3, c1Len, C2, 0, C2.length);
		byte[] C3 = new byte[bV];
		System.arraycopy(c1c2c3, c1Len + C2.length, C3, 0, C3.length);
		return new Sm2CipherResult(curve, C1, C2, C3);
	}

	public byte[] encode()
	{
		// Returns null only when every part is null or empty.
		return join(C1, C2, C3);
	}

	public byte[] getC1()
	{
		// The getters return the stored arrays themselves, so a caller's changes affect this
		// object.
		return C1;
	}

	public byte[] getC2()
	{
		return C2;
	}

	public byte[] getC3()
	{
		return C3;
	}

	public EllipticCurve getCurve()
	{
		return curve;
	}

	public byte[] getX()
	{
		return xEnc;
	}

	public byte[] getY()
	{
		return yEnc;
	}

	public byte[] join(byte[]... args)
	{
		int newLength = 0;
		for (byte[] arg : args)
		{
			if (arg != null)
			{
				newLength += arg.length;
			}
		}
		if (newLength > 0)
		{
			byte[] buffer = new byte[newLength];
			int offset = 0;
			for (int i = 0; i < args.length; i++)
			{
				byte[] arg = args[i];
				if (arg != null)
				{
					System.arraycopy(arg, 0, buffer, offset, arg.length);
					offset += arg.length;
				}
			}
			return buffer;
		}
		return null;
	}

}
