/*
 * Converts between raw bytes and standard Base64 text held as ASCII bytes, using two lookup tables
 * filled once in the static initializer. encode emits a four-character block for each three input
 * bytes and pads a one- or two-byte tail with '='. decode reverses this block by block. The
 * isBase64 methods only check that each byte is an alphabet character or '='.
 */
package taltario;

public final class Base642
{
	private static final int BYTE_MASK = 0xff;

    private static final int BASE64_VALUE_COUNT = 0x40;

    private static final int BLOCK_BITS_24 = 24;

    private static final int BYTE_BITS_8 = 8;

    private static final int BYTE_BITS_16 = 16;

    private static final int SIX_BITS = 6;

    private static final int FOUR_BITS = 4;

    private static final int NEGATIVE_TOP_BIT = -128;

    private static final byte PAD_CHAR = 61;

    /**
     * Maps a byte value to its six-bit Base64 value, or to -1 for bytes outside the alphabet;
     * valid indexes run 0 to 254.
     */
    private static byte decodeTable[] = new byte[255];

    private static byte encodeTable[] = new byte[64];
    
	static
    {
        for(int i = 0; i < 255; i++)
            decodeTable[i] = -1;

        // Uppercase 'A'-'Z' (65-90) decode to 0-25, lowercase to 26-51, digits to 52-61, '+' to 62
        // and '/' to 63; the encode table below is the exact inverse.
        for(int i = 90; i >= 65; i--)
            decodeTable[i] = (byte)(i - 65);

        for(int i = 122; i >= 97; i--)
            decodeTable[i] = (byte)((i - 97) + 26);

        for(int i = 57; i >= 48; i--)
            decodeTable[i] = (byte)((i - 48) + 52);

        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for(int i = 0; i <= 25; i++)
            encodeTable[i] = (byte)(65 + i);

        int k = 0;
        for(int i = 26; i <= 51; i++)
            encodeTable[i] = (byte)(97 + k++);

        k = 0;
        for(int i = 52; i <= 61; i++)
            encodeTable[i] = (byte)(48 + k++);

        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }
	
    public static byte[] decode(byte bytes[])
    {
        int i1;
        if(bytes.length == 0)
            return new byte[0];
        // i1 counts whole four-character blocks, and k1 drops trailing '=', so the output size is
        // characters minus blocks; for example "QUI=" gives k1 3, i1 1 and a two-byte result.
        i1 = bytes.length / 4;
        int k1 = bytes.length;
        while(bytes[k1 - 1] == 61) 
        {
            if(--k1 == 0)
                return new byte[0];
        }
        byte[] decodedBytes = new byte[k1 - i1];
		
        int k = 0;
        for(int j = 0; j < i1; j++)
        {
            byte decodedByte[] = new byte[3];
            byte encodedByte[] = new byte[4];
            encodedByte[0] = bytes[j * 4];
            encodedByte[1] = bytes[j * 4 + 1];
            encodedByte[2] = bytes[j * 4 + 2];
            encodedByte[3] = bytes[j * 4 + 3];
            decodedByte[0] = decodeTable[encodedByte[0]];
            decodedByte[1] = decodeTable[encodedByte[1]];
            decodedByte[2] = decodeTable[encodedByte[2]];
            
            // The padding checks come before the table is indexed with the fourth character,
            // because '=' maps to -1 and would corrupt the bits. A '=' in the third position
            // leaves one byte, and a '=' only in the fourth position leaves two.
            if(encodedByte[2] != 61 && encodedByte[3] != 61)
            {
                decodedBytes[k] = (byte)(decodedByte[0] << 2 | decodedByte[1] >> 4);
                decodedBytes[k + 1] = (byte)((decodedByte[1] & 0xf) << 4 | decodedByte[2] >> 2 & 0xf);
                decodedBytes[k + 2] = (byte)(decodedByte[2] << 6 | decodeTable[encodedByte[3]]);
            }
            else if(encodedByte[2] == 61)
                decodedBytes[k] = (byte)(decodedByte[0] << 2 | decodedByte[1] >> 4);
            else if(encodedByte[3] == 61)
            {
                decodedBytes[k] = (byte)(decodedByte[0] << 2 | decodedByte[1] >> 4);
                decodedBytes[k + 1] = (byte)((decodedByte[1] & 0xf) << 4 | decodedByte[2] >> 2 & 0xf);
            }
            // Every block advances the output position by three bytes
            k += 3;
        }
        
        return decodedBytes;
    }
	
    public static byte[] encode(byte bytes[])
    {
        // Lengths are worked in bits: the remainder mod 24 is 0, 8 or 16 for zero, one or two
        // leftover bytes, and any remainder adds one padded block. Five bytes give 40 bits, one
        // full block, remainder 16 and eight output characters.
        int byteCount = bytes.length * 8;
        int numOfBaseChars = byteCount % 24;
        int j = byteCount / 24;
        byte[] encodedChars;
        if(numOfBaseChars != 0)
            encodedChars = new byte[(j + 1) * 4];
        else
            encodedChars = new byte[j * 4];
		
        int k1;
        for(k1 = 0; k1 < j; k1++)
        {
            byte Byte0 = bytes[k1 * 3];
            byte Byte1 = bytes[k1 * 3 + 1];
            byte Byte2 = bytes[k1 * 3 + 2];
            byte b5 = 0;
            byte b6 = 0;
            int i2 = k1 * 4;
            // A negative byte sign-extends when shifted, so the XOR clears the copied high bits;
            // for 0x80, >> 2 gives 0xE0 as a byte, and the XOR leaves 32, the top six bits.
            b5 = (byte)(Byte0 >> 2);
            if((Byte0 & 0xffffff80) != 0)
                b5 ^= 0xffffffc0;

            b6 = (byte)(Byte1 >> 4);
            if((Byte1 & 0xffffff80) != 0)
                b6 ^= 0xfffffff0;

            byte b7 = (byte)((Byte2 & 0xffffff80) == 0 ? Byte2 >> 6 : Byte2 >> 6 ^ 0xfffffffc);
            // The four characters take bits 7-2 of the first byte, then its low two bits above the
            // second byte's top four, then the second byte's low four above the third byte's top
            // two, and finally the third byte's low six.
            encodedChars[i2] = encodeTable[b5];
            encodedChars[i2 + 1] = encodeTable[b6 | (Byte0 & 3) << 4];
            encodedChars[i2 + 2] = encodeTable[(Byte1 & 0xf) << 2 | b7];
            encodedChars[i2 + 3] = encodeTable[Byte2 & 0x3f];
        }
		
        // k1 becomes the index of the first leftover byte, and k2 the matching output index at
        // four characters per three bytes.
        k1 = k1 * 3;
        int k2 = k1 * 4 / 3;
        // One leftover byte yields two characters and two '=', while two leftover bytes yield
        // three characters and one '='.
        if(numOfBaseChars == 8)
        {
            byte Byte0 = bytes[k1];
            byte b4 = 0;
            byte b5 = 0;
            b4 = (byte)(Byte0 >> 2);
            if((Byte0 & 0xffffff80) != 0)
                b4 ^= 0xffffffc0;

            b5 = (byte)(Byte0 & 3);
            encodedChars[k2] = encodeTable[b4];
            encodedChars[k2 + 1] = encodeTable[b5 << 4];
            encodedChars[k2 + 2] = 61;
            encodedChars[k2 + 3] = 61;
        } 
        else if(numOfBaseChars == 16)
        {
            byte Byte0 = bytes[k1];
            byte Byte1 = bytes[k1 + 1];
            byte b4 = 0;
            byte b5 = 0;
            byte b6 = 0;
            b4 = (byte)(Byte0 >> 2);
            if((Byte0 & 0xffffff80) != 0)
                b4 ^= 0xffffffc0;

            b5 = (byte)(Byte0 & 3);
            b6 = (byte)(Byte1 >> 4);
            if((Byte1 & 0xffffff80) != 0)
                b6 ^= 0xfffffff0;

            encodedChars[k2] = encodeTable[b4];
            encodedChars[k2 + 1] = encodeTable[b6 | b5 << 4];
            encodedChars[k2 + 2] = encodeTable[(Byte1 & 0xf) << 2];
            encodedChars[k2 + 3] = 61;
        }
		
        return encodedChars;
    }
	
    public static boolean isBase64(byte candidate[])
    {
        if(candidate.length == 0)
            return true;
		
        for(int i = 0; i < candidate.length; i++)
            if(!isValidChar(candidate[i]))
                return false;
				
        return true;
    }
	
    public static boolean isValidChar(byte candidate)
    {
        // Negative bytes are rejected before the table lookup. '=' passes at any position, so
        // neither block length nor padding placement is checked.
        return candidate == 61 || candidate >= 0 && decodeTable[candidate] != -1;
    }

    public static boolean isBase64(String s)
    {
        // The string is converted with the platform default charset before the check.
        return isBase64(s.getBytes());
    }
	
}
