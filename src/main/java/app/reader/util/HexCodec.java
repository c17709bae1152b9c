package app.reader.util;

/** Util class for convert format between byte array and hex array */
public final class HexCodec
{
	/**
	 * Convert byte array which has been format binary to format hex
	 * 
	 * @param data byte array with binary format 
	 * @return byte array which has been format hex if argument is null, return
	 *         null
	 */
	public static byte[] bytesToHex(byte[] data)
	{
		if (data == null)
			return null;
		int digit;
		int size = data.length; // 2 hex chars for 1 byte
		byte[] hex = new byte[size * 2];

		for (int i = 0; i < data.length; i++)
		{
			digit = (data[i] & 0xF0) >> 4;
			if (digit <= 9)
				hex[i * 2] = (byte) (digit + 0x30); // convert into '0'~'9'
			else
				hex[i * 2] = (byte) (digit - 10 + 0x41); // convert into 'A' ~
															// 'F'
			// Use digit to temporary store the next 4 bits (Right 4 bits)
			digit = (data[i] & 0x0F);
			if (digit <= 9)
				hex[i * 2 + 1] = (byte) (digit + 0x30);
			else
				hex[i * 2 + 1] = (byte) (digit - 10 + 0x41);
		}

		return hex;
	}

	/**
	 * Convert byte hex array to binary format
	 * 
	 * @param hex byte array has been format hex
	 * @return byte array which has been format binary if argument is null, has
	 *         an odd size or contains a non hex char, return null
	 */
	public static byte[] hexToBytes(byte[] hex)
	{
		if (hex == null || (hex.length & 0x1) != 0)
			return null;

		byte[] data = new byte[hex.length / 2];
		int i = 0;
		int high;
		int low;
		for (i = 0; i < hex.length / 2; i++)
		{
			if ((hex[i * 2] & 0xff) >= 0x30 && (hex[i * 2] & 0xff) <= 0x39)
				// Now is '0' ~ '9'
				high = hex[i * 2] << 4 & 0xF0;
			else if ((hex[i * 2] & 0xff) >= 0x61 && (hex[i * 2] & 0xff) <= 0x66)
				// Now is 'a' ~ 'f'
				high = (hex[i * 2] - (byte) 0x61 + 10) << 4;
			else if ((hex[i * 2] & 0xff) >= 0x41 && (hex[i * 2] & 0xff) <= 0x46)
				// Now is 'A' ~ 'F'
				high = (hex[i * 2] - (byte) 0x41 + 10) << 4;
			else
				break;

			if ((hex[i * 2 + 1] & 0xff) >= 0x30 && (hex[i * 2 + 1] & 0xff) <= 0x39)
				// Now is '0' ~ '9'
				low = hex[i * 2 + 1] & 0x0F;
			else if ((hex[i * 2 + 1] & 0xff) >= 0x61
					&& (hex[i * 2 + 1] & 0xff) <= 0x66)
				// Now is 'a' ~ 'f'
				low = hex[i * 2 + 1] - (byte) 0x61 + 10;
			else if ((hex[i * 2 + 1] & 0xff) >= 0x41
					&& (hex[i * 2 + 1] & 0xff) <= 0x46)
				// Now is 'A' ~ 'F'
				low = hex[i * 2 + 1] - (byte) 0x41 + 10;
			else
				break;
			data[i] = (byte) (high | low);
		}

		// Stopped early on a non hex char.
		if (i != hex.length / 2)
			return null;
		else
			return data;
	}

	/**
	 * Convert byte array which has been format 4 bits to format 8 bits
	 * 
	 * @param data byte array with 4 bits format, MUST not be null and size MUST
	 *            be an even number.
	 * @return byte array which has been format 8bits if argument is null or has
	 *         an odd size , return null
	 */
	public static byte[] packNibbles(byte[] data)
	{
		// MUST not be null and size MUST be an even number
		// since: two 4bits can be convert into an 8bits char.
		if (data == null || (data.length & 0x1) != 0)
			return null;

		int size = data.length;

		byte[] des = new byte[size / 2];

		for (int i = 0; i < size; i += 2)
		{
			des[i / 2] = (byte) (((data[i] << 4) & 0xF0) | (data[i + 1] & 0xF));
		}

		return des;
	}

	/**
	 * Convert the nibble data to digit
	 * 
	 * @param nib nibble data, each Nibble bit length is 4, every two nibble
	 *            data are composed of the byte data.
	 * @return if nibble is null, return null; else return the corresponding
	 *         digit
	 */
	public static byte[] nibblesToDigits(byte[] nib)
	{
		if (nib == null)
			return null;
		int dataLen = nib.length;

		byte[] chars = new byte[dataLen * 2];

		for (int i = 0; i < dataLen; i++)
		{
			// high four bits of each byte
			chars[i * 2] = (byte) (((nib[i] & 0xF0) >> 4) + 0x30);
			// low four bits of each byte
			chars[i * 2 + 1] = (byte) ((nib[i] & 0xF) + 0x30);
		}
		return chars;
	}
}
