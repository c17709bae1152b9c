/*
 * Keeps the bits as a byte array. On decode, the leading unused-bits octet is stripped. On encode,
 * a zero octet is put back in front. setBit() first grows the array so the index fits.
 */
package kl.security.asn1;

/**
	BIT STRING. the first contents octet holds the number of unused bits;
	it is always written as 0 and is dropped when decoding.
	bit 0 is the most significant bit of the first value octet.
*/
public class BitString extends AbstractDataString
{
	public BitString()
	{
		super();
		setType(3);
	}
	public BitString(String id) { this(); setIdentifier(id); }

	/**
	 * Grows the value so it holds the given bit. The old bytes are copied and the new ones start
	 * at zero. For example, bit 9 needs 9/8+1 = 2 bytes.
	 */
	private void checkArraySize(int candidate)
	{
		byte[] bytes = (byte[])getValue();
		int min = (candidate / 8) + 1;
		if (bytes == null || bytes.length < min)
		{
			byte[] t = new byte[min];

			if (bytes != null)
				System.arraycopy(bytes, 0, t, 0, bytes.length);

			setValue(t);
		}
	}
	
	public byte[] decodePrimitive() {
		byte[] tmp = mDecodeTag.getOctets();
		int contentsOffset = mDecodeTag.getContentOffset();
		int contentsLength = mDecodeTag.getContentLength();
		// Skips the first contents octet, which holds the unused-bit count.
		byte[] bytes = new byte[contentsLength - 1];
		System.arraycopy(tmp, contentsOffset + 1, bytes, 0, bytes.length);
		return bytes;
	}
	public boolean getBit(int index)
	{
		byte[] bytes = (byte[])getValue();
		byte b = bytes[index / 8];
		// Bit 10, for example, is in byte 1 under mask 0x80>>2 = 0x20.
		byte mask = (byte)(0x80 >> (index % 8));
		return ((b & mask) != 0);
	}
	public int getBitCount()
	{
		byte[] t = (byte[])getValue();
		// Counts every bit of every byte, so padding bits are included.
		return (t == null)? 0: (t.length * 8);
	}

	public byte[] makeContentsOctets()
	{
		byte[] bytes = (byte[])getValue();
		byte[] result = new byte[bytes.length + 1];
		result[0] = 0;
		System.arraycopy(getValue(), 0, result, 1, bytes.length);
		return result;
	}

	public void setBit(int index, boolean value)
	{
		checkArraySize(index);

		byte[] bytes = (byte[])getValue();
		byte b = bytes[index / 8];
		byte mask = (byte)(0x80 >> (index % 8));
		if (value == true)
			bytes[index / 8] = (byte)(b | mask);
		else
			bytes[index / 8] = (byte)(b & (~mask));
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		byte[] bytes = (byte[])getValue();
		if (bytes == null)
			sb.append("null");
		else
		{
			sb.append("[");
			sb.append(getBitCount());
			sb.append(" bits] ");
			//a space before every second byte, starting with the first
			boolean first = true;
			for (int i = 0; i < bytes.length; i++)
			{
				int x = (int)bytes[i];
				// Maps a negative byte to 0..255 before hex formatting.
				if (x < 0)
					x += 0x100;
				if (first)
					sb.append(' ');
				first = !first;
				String s = Integer.toHexString(x);
				if (s.length() == 1)
					sb.append('0');
				sb.append(s);
			}
		}
		return sb.toString();
	}
}
