/*
 * Byte-array helpers: converting between ints and four-byte arrays, reversing byte order, trimming
 * or padding to a fixed width, and formatting bytes as a hex dump.
 */
package kl.security.util;

import java.util.Arrays;

public class BlobUtil {
	
	/**
	 * 大小端交换
	 */
	public static int big2LittelEndian(int c) {
		// Splits c most-significant byte first, reverses the bytes and reassembles them, so
		// 0x01020304 becomes 0x04030201; little2BigEndian performs the same swap.
		return BlobUtil.byteArrayToInt(endianReverse(BlobUtil.intToByteArray(c)));
	}
	
	public static boolean byteArrayEquals(byte bytes1[],byte[] bytes2) {
		return Arrays.equals(bytes1, bytes2);
	}
	
	/**
	 * byte 数组转换为int，大端模式
	 */
	public static int byteArrayToInt(byte buf[]) {
		return byteArrayToInt(buf, 0);
	}

	private static String byteToHexString(byte byteValue) {
		String hexConst = "0123456789ABCDEF";
		String strOut = "";

		// Masking after the shift keeps negative bytes in range, so byte -1 prints as "FF".
		int i = (byteValue >> 4) & 0xf;
		strOut += hexConst.charAt(i);

		i = byteValue & 0xf;
		strOut += hexConst.charAt(i);

		return strOut;
	}
	
	/**
	 * 大小端反序
	 */
	public static byte[] endianReverse(byte src[]) {
		byte[] temp = new byte[src.length];
		// The loop overwrites this copy entirely; the result is a new array and src stays
		// unchanged.
		System.arraycopy(src, 0, temp, 0, src.length);
		for (int i = 0; i < src.length; i++) {
			temp[temp.length - 1 - i] = src[i];
		}
		return temp;
	}


	/**
	 * 大数可能存在头顶一个字节是0
	 */
	public static byte[] firstZeroByteTrim(byte src[]) {
		if(src==null||src.length==0){
			return src;
		}
		// Only one leading zero is removed: {0,0,5} becomes {0,5}.
		if (src[0] == 0) {
			byte[] temp = new byte[src.length - 1];
			System.arraycopy(src, 1, temp, 0, temp.length);
			return temp;
		}
		return src;
	}

	/**
	 * 该操作可能存在：padding zero或者trim
	 */
	public static byte[] fixedSizeTrimOrPaddingZero(byte[] src, int len) {
		byte[] target = new byte[len];
		// Aligns to the right: {1,2} at len 4 gives {0,0,1,2}, while {1,2,3} at len 2 keeps the
		// last bytes, {2,3}.
		if (src.length <= len) {
			System.arraycopy(src, 0, target, len - src.length, src.length);
		} else {
			System.arraycopy(src, src.length - len, target, 0, len);
		}
		return target;
	}

	/*
	 * 整型转换成byte[] 组对象 input int values. return byte[] byte数组(组对象)
	 */
	public static byte[] intToByteArray(int i) {
		byte b[] = new byte[4];
		for (int index = 0; index < 4; index++) {
			// Most-significant byte first: 0x01020304 gives {1,2,3,4}.
			b[index] = (byte) (i >>> (3 - index) * 8 & 0xff);
		}
		return b;
	}

	public static byte[] intToByteArray_BE(int i) {
		byte b[] = new byte[4];
		for (int index = 0; index < 4; index++) {
			// Least-significant byte first: 0x01020304 gives {4,3,2,1}.
			b[index] = (byte) (i >>> index * 8 & 0xff);
		}
		return b;
	}
	
	public static byte[] intToByteArray_LE(int i) {
		// Delegates to intToByteArray, so the output is most-significant byte first.
		return BlobUtil.intToByteArray(i);
	}
	
	/**
	 * 小端转大端
	 */
	public static int little2BigEndian(int c) {
		return BlobUtil.byteArrayToInt(endianReverse(BlobUtil.intToByteArray(c)));
	}

	public static String toHexString(byte buf[]) {
		String out = "";
		int len = buf.length;
		for (int i = 0; i < len;) {
			out += byteToHexString(buf[i]);
			out += " ";
			// Each byte is followed by a space; a CRLF comes after every 16th byte, and a "- "
			// separator after every other 8th byte.
			if (++i % 16 == 0) {
				out += "\r\n";
			} else if (i % 8 == 0) {
				out += "- ";
			}
		}
		return out;
	}

	/**
	 * 指定位置读取字节，users请尽可能别使用该接口！
	 */
	public static int byteArrayToInt(byte buf[], int pos) {
		// Reads four bytes from pos, most significant first; pos plus 4 must not exceed
		// buf.length, or indexing throws.
		int out = 0;
		for (int i = 0; i < 4; i++) {
			out += (buf[i + pos] & 0xff) << (3 - i) * 8;
		}
		return out;
	}
}
