/*
 * Converts text made of hexadecimal digit pairs into bytes, skipping spaces, tabs and line breaks
 * between digits. A 128-entry table, filled once at class load, maps '0'-'9', 'a'-'f' and 'A'-'F'
 * to 0-15, and every other ASCII character to 0.
 */
package kl.security.util;

import java.io.ByteArrayOutputStream;

public class Hex {
	final public static byte[] encodingTable = { (byte) '0', (byte) '1',
			(byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
			(byte) '7', (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
			(byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', };

	/*
	 * set up the decoding table.
	 */
	final public static byte[] decodingTable = new byte[128];
	static {
		for (int i = 0; i < encodingTable.length; i++) {
			decodingTable[encodingTable[i]] = (byte) i;
		}
		decodingTable['A'] = decodingTable['a'];
		decodingTable['B'] = decodingTable['b'];
		decodingTable['C'] = decodingTable['c'];
		decodingTable['D'] = decodingTable['d'];
		decodingTable['E'] = decodingTable['e'];
		decodingTable['F'] = decodingTable['f'];
	}

	/**
	 * For example, "0a 1F" gives {0x0a, 0x1f}. An odd digit count makes charAt read past the end
	 * and throw, and a character at or above 128 overruns the table.
	 */
	public static byte[] string2hexbytes(String str) {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int length = str.length();

		for (int i = 0; i < length; i++) {
			while ((i < length) && (ignore(str.charAt(i)))) {
				i++;
			}
			// only trailing white space left
			if (i >= length) {
				break;
			}
			byte b1 = decodingTable[str.charAt(i++)];

			while ((i < length) && (ignore(str.charAt(i)))) {
				i++;
			}
			byte b2 = decodingTable[str.charAt(i)];

			bout.write((byte) ((b1 << 4) | b2));

		}

		return bout.toByteArray();
	}

	/**
	 * ignore white spaces.
	 */
	private static boolean ignore(char c) {
		return (c == '\n' || c == '\r' || c == '\t' || c == ' ');
	}

}
