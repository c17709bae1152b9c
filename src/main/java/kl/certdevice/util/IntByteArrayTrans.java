/*
 * Big-endian conversions between int and 4-byte arrays, Java object serialization to and from byte
 * arrays, and a hex dump formatter. The serialization helpers print the stack trace and return
 * null on failure instead of throwing.
 */
package kl.certdevice.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 消除byte数组和int之间转换冗余。
 * 
 * 
 */
public class IntByteArrayTrans {
	public static  int byteArrayToInt(byte[] b) {
		return byteArrayToInt(b, 0);
	}

	/**
	 * Reads 4 bytes starting at offset, most significant first, so {0x00,0x00,0x01,0x02} gives
	 * 258. The array needs at least offset+4 bytes, or an ArrayIndexOutOfBoundsException is
	 * thrown. Each byte is masked with 0xFF before shifting so that negative bytes do not
	 * sign-extend.
	 */
	public static  int byteArrayToInt(byte[] b, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {

			int shift = (4 - 1 - i) * 8;
			value += (b[i + offset] & 0x000000FF) << shift;

		}
		return value;
	}
	
	/**
	 * The shift sign-extends negative bytes, but the 0x0f mask keeps only the high nibble, so
	 * (byte)0xAB still yields "AB".
	 */
	private static String byteToHexString(byte b) {
		String sb = "";
		
		sb += "0123456789ABCDEF".charAt(b >> 4 & 0x0f);
		sb += "0123456789ABCDEF".charAt(b & 0x0f);

		return sb;
	}

	/**
	 * Writes the most significant byte first, so 0x01020304 becomes {1,2,3,4}; byteArrayToInt
	 * reverses it.
	 */
	public static  byte[] intToByteArray(int a) {
		byte[] ret = new byte[4];
		for (int i = 0; i < 4; i++) {
			int shift = (4 - 1 - i) * 8;
			ret[i] = (byte) ((a >>> shift) & 0xFF);
		}

		return ret;
	}

	/**
	 * Writes the least significant byte first, so 0x01020304 becomes {4,3,2,1}.
	 */
	public static byte[] intToByteArray_BE(int b) {
		byte[] bb = new byte[4];
		for (int i = 0; i < 4; i++) {
			bb[i] = (byte) (b >>> (i * 8) & 0xFF);
		}
		return bb;
	}
	
	public static  byte[] intToByteArray_LE(int a) {
		return intToByteArray(a);
	}

	/**
	 * 序列化对象。
	 * 
	 * @param obj
	 *            欲序列化的对象。
	 * @return 序列化后的字节数组。
	 */
	public static byte[] toByteArray(Object obj) {
		// Any IOException, including NotSerializableException for an object that does not
		// implement Serializable, leaves bytes null, and null is returned.
		byte[] bytes = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(bos);

			oos.writeObject(obj);
			oos.flush();
			bytes = bos.toByteArray();
			oos.close();
			bos.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return bytes;
	}

	/**
	 * 反序列化。
	 * 
	 * @param bytes
	 *            欲反序列化的字节数组。
	 * @return 反序列化后的对象。
	 */
	public static Object toObject(byte[] bytes) {
		// Returns null if the bytes are not a valid serialization stream or name a class that
		// cannot be found. A null array throws NullPointerException from the ByteArrayInputStream
		// constructor.
		Object obj = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bis);
			obj = ois.readObject();
			ois.close();
			bis.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		return obj;
	}

	/**
	 * Each byte becomes two uppercase hex digits and a space. After every 16th byte a CRLF starts
	 * a new line, and after the 8th byte of a line a "- " separator is added, as in "00 01 ... 07
	 * - 08 ... 0F".
	 */
	public static String toHexString(byte[] buf) {
		String hex = "";

		for (int i = 0; i < buf.length; i++) {
			hex += byteToHexString(buf[i]);
			hex += " ";

			if ((i + 1) % 16 == 0) {
				hex += "\r\n";
			} else if ((i + 1) % 8 == 0) {
				hex += "- ";
			}
		}

		return hex;
	}
}
