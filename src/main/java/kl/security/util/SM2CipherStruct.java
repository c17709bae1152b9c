/*
 * Holds an SM2 ciphertext as an ASN.1 SEQUENCE of X, Y, hash and cipher, and converts it to a raw
 * byte form. toByteArray writes 0x04, then X and Y padded to 32 bytes, then the ciphertext before
 * the hash, which reverses the order of the last two ASN.1 fields.
 */
package kl.security.util;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

public class SM2CipherStruct extends Sequence
{
	public AsnInteger cipherLen;
	public AsnInteger X;
	public AsnInteger Y;
	public OctetString hash;
	public OctetString cipher;
	
	public SM2CipherStruct()
	{
		// Component order here fixes the encoding and decoding order.
		addComponent(X = new AsnInteger("XCoordinate"));
		addComponent(Y = new AsnInteger("YCoordinate"));
		addComponent(hash = new OctetString("HASH"));
		addComponent(cipher = new OctetString("Cipher"));
	}
	
	public OctetString getCipher() {
		return cipher;
	}

	public OctetString getHash() {
		return hash;
	}

	public AsnInteger getX() {
		return X;
	}

	public AsnInteger getY() {
		return Y;
	}
	
	public byte[] toByteArray()throws Exception
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.write(0x04);
		// BigInteger.toByteArray can give 33 bytes, with a leading 0x00 sign byte, for a value
		// whose top bit is set. The result passes through BlobUtil.firstZeroByteTrim before
		// padding.
		byte[] xbyte = padCoordinate(BlobUtil.firstZeroByteTrim(((BigInteger)X.getValue()).toByteArray()));
		byte[] ybyte = padCoordinate(BlobUtil.firstZeroByteTrim(((BigInteger)Y.getValue()).toByteArray()));
		byte[] hashbyte = (byte[])hash.getValue();
		byte[] cipherbyte = (byte[])cipher.getValue();
		bos.write(xbyte);
		bos.write(ybyte);
		bos.write(cipherbyte);
		bos.write(hashbyte);
		return bos.toByteArray();
	}
	
	private static byte[] padCoordinate(byte[] b)
	{
		// Left-pads with zeros, for example a 31-byte value is copied to offsets 1 through 31.
		// Inputs of 32 bytes or more are returned unchanged.
		if (b.length >= 32) return b;
		byte[] out = new byte[32];
		System.arraycopy(b, 0, out, 32 - b.length, b.length);
		return out;
	}
}
