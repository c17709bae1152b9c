/*
 * Models an SM2 ciphertext as an ASN.1 sequence whose components, registered through addComponent
 * in this order, are two integers for the point coordinates and two octet strings for hash and
 * cipher. It also re-encodes the decoded values as a raw byte string that starts with 04.
 */
package crypto.sm2;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

public class Sm2CipherSequence extends SequenceType {

	public AsnInteger reservedInteger;

	public AsnInteger xCoordinate;

	public AsnInteger yCoordinate;

	// 密钥封装算法摘要
	public OctetStringType hash;

	// 密钥封装算法后的数据
	public OctetStringType cipher;

	public Sm2CipherSequence() {
		super();
		xCoordinate = new AsnInteger("XCoordinate");
		addComponent(xCoordinate);

		yCoordinate = new AsnInteger("YCoordinate");
		addComponent(yCoordinate);

		hash = new OctetStringType("HASH");
		addComponent(hash);

		cipher = new OctetStringType("Cipher");
		addComponent(cipher);
	}

	/**
	 * @return the cipher
	 */
	public OctetStringType getCipher() {
		return cipher;
	}

	/**
	 * @return the hash
	 */
	public OctetStringType getHash() {
		return hash;
	}

	public AsnInteger getXCoordinate() {
		return xCoordinate;
	}

	public AsnInteger getYCoordinate() {
		return yCoordinate;
	}

	/**
	 * 
	 * 拼接为 04 || XCoordinate || YCoordinate || Cipher || HASH
	 */
	public byte[] encodeC1C2C3() throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(0x04);
		// BigInteger.toByteArray adds a 00 sign byte when the top bit is set. Stripping that byte
		// and left-padding gives 32 bytes: a 33-byte 00||x becomes x, and a 31-byte value gains
		// one leading 00.
		byte[] xcBytes = padTo32(ByteUtils.stripLeadingZero(((BigInteger) xCoordinate.getValue()).toByteArray()));
		byte[] ycBytes = padTo32(ByteUtils.stripLeadingZero(((BigInteger) yCoordinate.getValue()).toByteArray()));

		byte[] hashBytes1 = (byte[]) hash.getValue();
		byte[] cipherBytes = (byte[]) cipher.getValue();

		// Cipher is written before hash, the reverse of the sequence's component order.
		baos.write(xcBytes);
		baos.write(ycBytes);
		baos.write(cipherBytes);
		baos.write(hashBytes1);
		return baos.toByteArray();
	}

	private static byte[] padTo32(byte[] bytes) {
		// Arrays of 32 bytes or more come back as they are, not truncated.
		if (bytes.length >= 32) {
			return bytes;
		}
		byte[] out = new byte[32];
		System.arraycopy(bytes, 0, out, 32 - bytes.length, bytes.length);
		return out;
	}

}
