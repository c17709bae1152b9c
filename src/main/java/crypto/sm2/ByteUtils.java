package crypto.sm2;

import java.util.Arrays;

public class ByteUtils {
	/**
	 * int 转成 Big-Endian byte[] ，再转成 Little-Endian byte[],再转成 int。<br>
	 * 就是将 int 的字节顺序颠倒。<br>
	 * 
	 * @return 字节顺序颠倒后的 int
	 */
	public static int swapIntBytes(int value) {
		// For example, 0x11223344 becomes 0x44332211.
		byte[] bs = intToBigEndianBytes(value);
		byte[] reverseBytes = reverseBytes(bs);
		return bytesToInt(reverseBytes);
	}

	public static boolean bytesEqual(byte[] byte1, byte[] byte2) {
		return Arrays.equals(byte1, byte2);
	}

	/**
	 * 按大端字节顺序，将 byte[] 转成 int。<br>
	 * 与 {@link #intToBigEndianBytes(int)} 对应。<br>
	 * 
	 * @return 将 big-endian byte[] 转成 int
	 */
	public static int bytesToInt(byte[] bytes) {
		return bytesToIntAt(bytes, 0);
	}

	// 大端字节顺序
	public static int bytesToIntAt(byte[] bytes, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			int shift = (4 - 1 - i) * 8;
			// The & 0xFF stops a negative byte from sign-extending. The shifted bytes never
			// overlap, so += works like OR. The caller must ensure offset + 4 <= bytes.length.
			value += (bytes[i + offset] & 0x000000FF) << shift;
		}
		return value;
	}

	private static String byteToHex(byte b) {
		String Digit = "0123456789ABCDEF";
		char[] tempArr = new char[2];
		// The & 0x0F removes the sign bits that >> copies in from a negative byte, so (byte)0xAB
		// gives "AB".
		tempArr[0] = Digit.charAt((b >> 4) & 0x0F);
		tempArr[1] = Digit.charAt(b & 0x0F);
		return new String(tempArr);
	}

	/**
	 * Returns a new array and leaves the input unchanged.
	 */
	public static byte[] reverseBytes(byte[] bytes) {
		byte[] newBytes = new byte[bytes.length];
		System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			newBytes[newBytes.length - 1 - i] = bytes[i];
		}
		return newBytes;
	}

	/**
	 * Removes at most one zero byte, so {0,0,1} gives {0,1}. When nothing is removed, including
	 * for null or empty input, the same array is returned.
	 */
	public static byte[] stripLeadingZero(byte[] bytes) {
		if ((null == bytes) || (bytes.length == 0) || (bytes[0] != 0)) { // 为null,或长度为0,或第一个字节不是0。
			return bytes;
		}
		// 已确定bytes[0]==0，将其去除
		byte[] newBytes = new byte[bytes.length - 1];
		System.arraycopy(bytes, 1, newBytes, 0, newBytes.length);
		return newBytes;
	}

	/**
	 * The result is right-aligned. {1,2,3} resized to 5 gives {0,0,1,2,3}; resized to 2 it gives
	 * {2,3}, dropping the leading bytes.
	 */
	public static byte[] resizeBytes(byte[] srcBytes, int newLength) {
		byte[] newBytes = new byte[newLength];
		if (srcBytes.length <= newLength) {
			System.arraycopy(srcBytes, 0, newBytes, newLength - srcBytes.length, srcBytes.length);
		} else { // srcBytes.length > newLength
			System.arraycopy(srcBytes, srcBytes.length - newLength, newBytes, 0, newLength);
		}
		return newBytes;
	}

	/**
	 * 将 int 转成 big-endian byte[].<br>
	 * a big endian byte[].
	 * 
	 * @param value the int
	 * @return big endian byte[]
	 */
	public static byte[] intToBigEndianBytes(int value) {
		byte[] bytes = new byte[4]; // int 占4个字节。
		for (int i = 0; i < 4; i++) { // int 占4个字节。
			int shift = (4 - 1 - i) * 8; // >>> 无符号右移。
			bytes[i] = (byte) ((value >>> shift) & 0xFF); // 0xFF 为二进制“11111111”。
		}
		return bytes;
	}

	public static byte[] intToLittleEndianBytes(int value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			int shift = i * 8;
			bytes[i] = (byte) ((value >>> shift) & 0xFF); // 0xFF 为二进制“11111111”。
		}
		return bytes;
	}

	public static byte[] intToBytes(int val) {
		return intToBigEndianBytes(val);
	}

	public static int swapIntBytesAlt(int value) {
		return bytesToInt(ByteUtils.reverseBytes(intToBigEndianBytes(value)));
	}

	/**
	 * 获取 byte[] 的十六进制表示（格式化：每8个字节之间有一个短线“-”，每16个字节换行——即输出为更易于人读看的格式）
	 * @return the formated hex string of byte[]
	 */
	public static String toHexString(byte[] bytes) {
		String s = "";
		// Every byte gets a trailing space. After every 16th byte a CRLF is added instead of the
		// "- " that follows every 8th.
		for (int i = 0; i < bytes.length; i++) {
			s += byteToHex(bytes[i]);
			s += " ";
			if (((i + 1) % 16) == 0) {
				s += "\r\n";
			} else if (((i + 1) % 8) == 0) {
				s += "- ";
			}
		}
		return s;
	}

}
