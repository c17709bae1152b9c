/*
 * Converts hex text to bytes through a 128-entry lookup table that the static block fills once,
 * and ignores whitespace between and inside digit pairs.
 */
package crypto.ec;

import java.io.ByteArrayOutputStream;

public class HexCodec {
	public static final byte[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Indexed by character code, with both letter cases filled, so 'B' and 'b' both give 11.
	 */
	public static final byte[] HEX_VALUES = new byte[128];

	static {
		for (int i = 0; i < HEX_DIGITS.length; i++)
			HEX_VALUES[HEX_DIGITS[i]] = (byte) i;
		HEX_VALUES['A'] = HEX_VALUES['a'];
		HEX_VALUES['B'] = HEX_VALUES['b'];
		HEX_VALUES['C'] = HEX_VALUES['c'];
		HEX_VALUES['D'] = HEX_VALUES['d'];
		HEX_VALUES['E'] = HEX_VALUES['e'];
		HEX_VALUES['F'] = HEX_VALUES['f'];
	}

	public static byte[] decode(String hexData) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		for (int p = 0, length = hexData.length(); p < length; p++) {

			while ((p < length) && (isWhitespace(hexData.charAt(p)))) {
				p++;
			}

			// only trailing whitespace was left
			if (p >= length) {
				break;
			}

			byte d0 = HEX_VALUES[hexData.charAt(p++)];

			while ((p < length) && (isWhitespace(hexData.charAt(p)))) {
				p++;
			}

			byte d1 = HEX_VALUES[hexData.charAt(p)];

			// The high digit comes first: for "4 f", d0 is 4, the space is skipped, d1 is 15, and
			// 0x4f is written. The loop's p++ then steps past the low digit.
			out.write(((d0 << 4) | d1));
		}

		return out.toByteArray();
	}

	private static boolean isWhitespace(char c) {
		return (c == '\r') || (c == '\n') || (c == ' ') || (c == '\t');
	}
}
