/*
 * Converts between byte arrays, ints, longs and 16-bit values, and formats bytes as hex text. Ints
 * and longs are packed and read big-endian, while the short helpers use little-endian order, low
 * byte first. The hex formatters all finish in toHex, and the matrix variants flatten a
 * rectangular byte[][] first.
 */
package codec;

public class ByteUtils {
	public static String toHex(byte[] b) {
		StringBuffer s = new StringBuffer();
		if (b == null) {
			s.append("null");
		} else {
			boolean isFirst = true;
			for (int i = 0; i < b.length; i++) {
				int v = b[i];
				if (v < 0) {
					v += 256;
				}
				// A space goes before each even-indexed byte, so bytes print in pairs:
				// {0x01,0xAB,0x0F} gives " 01ab 0f", and an empty array gives "".
				if (isFirst) {
					s.append(' ');
				}
				isFirst = !isFirst;
				String vs = Integer.toHexString(v);
				if (vs.length() == 1) {
					s.append('0');
				}
				s.append(vs);
			}
		}
		return s.toString();
	}

	public static String toHexByColumns(byte[][] bb) {
		// Sizes come from bb[0], so every row must be as long as the first; an empty outer array
		// throws.
		byte[] stateAsBytes = new byte[bb[0].length * bb.length];
		for (int column = 0; column < bb[0].length; column++) {
			for (int row = 0; row < bb.length; row++) {
				// Column-major order: {{1,2},{3,4}} flattens to 1,3,2,4, while toHexByRows gives
				// 1,2,3,4.
				stateAsBytes[bb.length * column + row] = bb[row][column];
			}
		}
		return ByteUtils.toHex(stateAsBytes);
	}

	public static String toHexByRows(byte[][] bb) {
		byte[] stateAsBytes = new byte[bb[0].length * bb.length];
		for (int row = 0; row < bb.length; row++) {
			for (int column = 0; column < bb[0].length; column++) {
				stateAsBytes[bb[0].length * row + column] = bb[row][column];
			}
		}
		return ByteUtils.toHex(stateAsBytes);
	}

	public static int readInt(byte[] bytes, int i) {
		// Big-endian from index i: bytes 00 00 01 02 give 258.
		return ((bytes[i++] & 0xff) << 24) | ((bytes[i++] & 0xff) << 16) | ((bytes[i++] & 0xff) << 8)
				| (bytes[i++] & 0xff);
	}

	public static long readLong(byte[] bytes) {
		// Each byte is widened to long before shifting, because an int shift uses only the low
		// five bits of its distance.
		return 0 | ((long) (bytes[0] & 0xff) << 56) | ((long) (bytes[1] & 0xff) << 48)
				| ((long) (bytes[2] & 0xff) << 40) | ((long) (bytes[3] & 0xff) << 32) | ((long) (bytes[4] & 0xff) << 24)
				| ((long) (bytes[5] & 0xff) << 16) | ((long) (bytes[6] & 0xff) << 8) | ((long) (bytes[7] & 0xff));
	}

	public static int readShort(byte[] bytes, int i) {
		// Little-endian and unsigned: {0x34,0x12} gives 0x1234 (4660).
		return ((bytes[i + 1] & 0xff) << 8) | (bytes[i] & 0xff);
	}

	public static String intsToHex(int[] ints) {
		return ByteUtils.toHex(ByteUtils.intsToBytes(ints));
	}

	public static byte[] intsToBytes(int[] ints) {
		byte[] result = new byte[4 * ints.length];
		for (int i = 0; i < ints.length; i++) {
			byte[] intBytes = intToBytes(ints[i]);
			System.arraycopy(intBytes, 0, result, i * 4, intBytes.length);
		}
		return result;
	}

	public static byte[] xor(byte[] a, byte[] b) {
		// The result takes the longer length, and the longer array's extra bytes are copied
		// unchanged: {0x0F,0xF0} xor {0xFF} gives {0xF0,0xF0}.
		int length = Math.max(a.length, b.length);
		byte result[] = new byte[length];
		int minLength = Math.min(a.length, b.length);
		for (int i = 0; i < minLength; i++) {
			result[i] = (byte) (a[i] ^ b[i]);
		}
		if (a.length > b.length) {
			System.arraycopy(a, minLength, result, minLength, length - minLength);
		} else if (b.length > a.length) {
			System.arraycopy(b, minLength, result, minLength, length - minLength);
		}
		return result;
	}

	public static int unsignedByte(byte smallByte) {
		int answer = smallByte;
		if (answer < 0) {
			answer += 256;
		}
		return answer;
	}

	public static byte[] intToBytes(int theInt) {
		byte[] result = new byte[4];
		result[0] = (byte) ((theInt >> 24) & 0xff);
		result[1] = (byte) ((theInt >> 16) & 0xff);
		result[2] = (byte) ((theInt >> 8) & 0xff);
		result[3] = (byte) ((theInt) & 0xff);
		return result;
	}

	public static byte[] twoIntsToBytes(int anInt, int aSecondInt) {
		byte[] result = new byte[8];
		result[0] = (byte) ((anInt >> 24) & 0xff);
		result[1] = (byte) ((anInt >> 16) & 0xff);
		result[2] = (byte) ((anInt >> 8) & 0xff);
		result[3] = (byte) ((anInt) & 0xff);
		result[4] = (byte) ((aSecondInt >> 24) & 0xff);
		result[5] = (byte) ((aSecondInt >> 16) & 0xff);
		result[6] = (byte) ((aSecondInt >> 8) & 0xff);
		result[7] = (byte) ((aSecondInt) & 0xff);
		return result;
	}

	public static byte[] shortsToBytes(int x, int y, int width, int height) {
		byte[] result = new byte[8];
		// Only the low 16 bits of each value are kept, low byte first, as readShort reads them:
		// x=0x12345 gives 45 23.
		result[1] = (byte) ((x >>> 8) & 0xff);
		result[0] = (byte) ((x) & 0xff);
		result[3] = (byte) ((y >>> 8) & 0xff);
		result[2] = (byte) ((y) & 0xff);
		result[5] = (byte) ((width >>> 8) & 0xff);
		result[4] = (byte) ((width) & 0xff);
		result[7] = (byte) ((height >>> 8) & 0xff);
		result[6] = (byte) ((height) & 0xff);
		return result;
	}
}
