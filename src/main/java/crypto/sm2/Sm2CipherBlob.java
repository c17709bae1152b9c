/*
 * Holds an SM2 ciphertext split into 32-byte x and y coordinates, a 32-byte hash and a cipher part
 * of at most 32 bytes, and converts between three byte layouts. parse picks the layout by total
 * length. Under 132 bytes it skips one prefix byte, then reads x, y, cipher and hash. At exactly
 * 132 bytes it reads a 4-byte big-endian length, then x, y, the full 32-byte cipher and hash.
 * Longer input has 32 zero bytes before each coordinate, then hash, a little-endian length and the
 * cipher. toCompactBytes writes the 132-byte form and toStandardBytes the padded one.
 */
package crypto.sm2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * SM2密文摘要对
 */
public class Sm2CipherBlob {
	public static final int LARGE_BUFFER_SIZE = 512;

	public static final int BUFFER_SIZE_ALT = 512;

	public static final int SMALL_BUFFER_SIZE = 64;

	public static final int MEDIUM_BUFFER_SIZE = 256;

	/**
	 * xCoordinate/yCoordinate/hash 的长度
	 */
	public static final int COORD_SIZE = 32; // 256 bit == 32 Bytes

	/**
	 * 密文长度
	 */
	private int cipherLength;

	private byte[] xCoordinate = new byte[COORD_SIZE];

	private byte[] yCoordinate = new byte[COORD_SIZE];

	private byte[] hash = new byte[COORD_SIZE];

	private byte[] cipher = new byte[COORD_SIZE]; // 密文

	private boolean littleEndian = false;

	public static Sm2CipherBlob parse(byte[] sm2CipherBytes) throws Exception {
		Sm2CipherBlob self = new Sm2CipherBlob();
		// Example: 129 bytes gives cipherLength 129 - 1 - 96 = 32, and 100 bytes gives 3. Anything
		// under 97 bytes goes negative and is rejected, though an empty array already fails at
		// position(1).
		if (sm2CipherBytes.length < 132) {
			ByteBuffer bb = ByteBuffer.wrap(sm2CipherBytes);
			((Buffer) bb).position(1);

			int hexslen = sm2CipherBytes.length - 1;
			self.cipherLength = hexslen - self.xCoordinate.length - self.yCoordinate.length - self.hash.length;
			checkCipherLength(self.cipherLength, self.cipher.length);

			bb.get(self.xCoordinate);
			bb.get(self.yCoordinate);
			bb.get(self.cipher, 0, self.cipherLength);

			bb.get(self.hash);

		} else if (sm2CipherBytes.length == 132) {
			ByteBuffer bb = ByteBuffer.wrap(sm2CipherBytes);
			((Buffer) bb).position(0);

			// 译码读取密文
			self.cipherLength = bb.getInt();
			checkCipherLength(self.cipherLength, self.cipher.length);
			bb.get(self.xCoordinate);
			bb.get(self.yCoordinate);
			bb.get(self.cipher);
			bb.get(self.hash);
		} else {

			ByteBuffer bb = ByteBuffer.wrap(sm2CipherBytes);
			((Buffer) bb).position(0);

			// 第一段 x坐标
			int pos = bb.position();
			((Buffer) bb).position(pos + COORD_SIZE); // 跳过前32Bytes（通常全"00"）
			bb.get(self.xCoordinate); // x坐标取后32Bytes

			// 第二段y坐标
			pos = bb.position();
			((Buffer) bb).position(pos + COORD_SIZE); // 跳过前32Bytes（通常全"00"）
			bb.get(self.yCoordinate); // y坐标取后32Bytes

			// 第三段hash
			bb.get(self.hash); // hash取32Bytes（国密hash算法定长）

			// 第四段密文
			self.cipherLength = bb.getInt(); // 暂记录密文长度，小端字节序
			// getInt reads the field big-endian, so reversing its four bytes recovers the
			// little-endian value: bytes 20 00 00 00, read as 0x20000000, become 32.
			self.cipherLength = ByteUtils.swapIntBytesAlt(self.cipherLength); // 字节序转换
			// Input shorter than 164 bytes underflows in the reads above before reaching this
			// point. Past that, a length beyond 32 or beyond the bytes left throws here.
			checkCipherLength(self.cipherLength, Math.min(self.cipher.length, bb.remaining()));
			bb.get(self.cipher, 0, self.cipherLength); // 读取密文
		}
		return self;
	}

	private static void checkCipherLength(int cipherLength, int capacity) throws Exception {
		if (cipherLength < 0 || cipherLength > capacity) {
			throw new Exception("invalid SM2 cipher length: " + cipherLength);
		}
	}

	/**
	 * Big-endian byte[]:<br>
	 * 
	 * (cipherLength) + (XCoordinate) + (YCoordinate) + (Cipher) + (HASH)
	 * 
	 * @return 密文摘要连在一起的 big-endian byte[]
	 */
	public byte[] toCompactBytes() {
		ByteBuffer allocate = ByteBuffer.allocate(132);
		allocate.putInt(cipherLength); // 4 Bytes，"32-bit"
		allocate.put(xCoordinate); // 32 Bytes
		allocate.put(yCoordinate); // 32 Bytes
		allocate.put(cipher); // should be 32 Bytes
		allocate.put(hash); // 32 Bytes
		return allocate.array();
	}

	/**
	 * Big-endian byte[]:<br>
	 * 
	 * (Padding "00") + (XCoordinate) + (Padding "00") + (YCoordinate) + (HASH) + (Reverse(cipherLength)) + (Cipher)
	 * <p>
	 * Padding: 32 Bytes, byte "00"
	 * </p>
	 * 
	 * @return 密文摘要连在一起的 byte[]
	 */
	public byte[] toStandardBytes() {
		// allocate 164 + cipherLength bytes
		ByteBuffer allocate = ByteBuffer.allocate(164 + cipherLength);
		// 164 is five 32-byte fields plus the 4-byte length, so a cipherLength of 32 gives 196
		// bytes.
		allocate.put(new byte[COORD_SIZE]); // 0
		allocate.put(littleEndian ? ByteUtils.reverseBytes(xCoordinate) : xCoordinate); // 32 Bytes
		allocate.put(new byte[COORD_SIZE]); // 0
		allocate.put(littleEndian ? ByteUtils.reverseBytes(yCoordinate) : yCoordinate); // 32 Bytes
		allocate.put(littleEndian ? ByteUtils.reverseBytes(hash) : hash); // 32 Bytes
		// The length field is reversed whatever littleEndian says, so 32 is written as 20 00 00
		// 00.
		allocate.put(ByteUtils.reverseBytes(ByteUtils.intToBigEndianBytes(cipherLength))); // 4 Bytes，"32-bit"
		allocate.put(littleEndian ? ByteUtils.reverseBytes(cipher) : cipher, 0, cipherLength);
		return allocate.array();
	}

}
