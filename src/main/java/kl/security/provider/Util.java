package kl.security.provider;

/**
 * Util includes various basic functions used by the
 * other classes in the package
 */
public class Util {
    /**
     * Returns a hex string representing the byte array
     */
    public static String byteArrayToString(byte[] aByteArray) {
        StringBuffer buf = new StringBuffer();
        if (aByteArray == null) {
            buf.append("null");
        } else {
            boolean first = true;
            for (int i=0; i<aByteArray.length; i++) {
                // Bytes are signed in Java; adding 256 gives 0 to 255, e.g. -1 becomes 255.
                int current = aByteArray[i];
                if (current < 0)
            current += 256;
                // A space goes before every second byte, starting with the first, so bytes 01 02
                // 03 print as " 0102 03".
                if (first) {
                    buf.append(' ');
                }
                first = !first;
                String hex = Integer.toHexString(current);
                // Pads to two hex digits, so 0x0A prints as "0a" rather than "a".
                if (hex.length() == 1) {
                    buf.append('0');
                }
                buf.append(hex);
            }
        }
        return buf.toString();
    }

    /**
     * Returns a hex string representing the arrays
     * Note that this method expects a transposed representation!
     */
    public static String byteArrayToString(byte[][] aByteArrays) {
        // The input is read column by column: {{1,2},{3,4}} is printed as 1,3,2,4. Every row must
        // be at least as long as row 0, and an empty outer array throws.
        byte[] temp = new byte[aByteArrays[0].length*aByteArrays.length];
        for (int i=0; i<aByteArrays[0].length; i++) {
            for (int j=0; j<aByteArrays.length; j++) {
                temp[aByteArrays.length*i+j] = aByteArrays[j][i];
            }
        }
        return byteArrayToString(temp);
    }

    /**
     * Returns a hex string representing the arrays
     */
    public static String byteArrayToStringRowByRow(byte[][] aByteArrays) {
        // Row by row: {{1,2},{3,4}} is printed as 1,2,3,4. Rows must all have row 0's length.
        byte[] temp = new byte[aByteArrays[0].length*aByteArrays.length];
        for (int i=0; i<aByteArrays.length; i++) {
            for (int j=0; j<aByteArrays[0].length; j++) {
                temp[aByteArrays[0].length*i+j] = aByteArrays[i][j];
            }
        }
        return byteArrayToString(temp);
    }

    /**
     * Returns a hex string representing the ints
     */
    public static String intArrayToHexString(int[] aInts) {
        return byteArrayToString(intsToBytes(aInts));
    }

    public static byte[] xor(byte[] aLhs, byte[] aRhs) {
        // The result is as long as the longer input. Bytes beyond the shorter one are copied
        // unchanged, e.g. {0x0F} xor {0xF0,0x11} gives {0xFF,0x11}.
        int max = Math.max(aLhs.length,aRhs.length);
        int min = Math.min(aLhs.length,aRhs.length);
        byte[] result = new byte[max];
        for (int i=0; i<min; i++) {
            result[i] = (byte)(aLhs[i] ^ aRhs[i]);
        }
        if (aLhs.length > aRhs.length) {
            System.arraycopy(aLhs, min, result, min, max-min);
        } else if (aRhs.length > aLhs.length) {
            System.arraycopy(aRhs,min, result, min, max-min);
        }
        return result;
    }

    public static int fixByte (byte aByte){
  /** Helper function that converts a byte to an int */
        int b = aByte;
        if (b < 0)
      b+=256;
        return b;
    }

    /**
     * Changes an int array to a byte array, four bytes per int.
     */
    public static byte[] intsToBytes(int[] aInts) {
        byte[] result = new byte[4*aInts.length];
        for (int i=0; i<aInts.length; i++) {
            byte[] temp;
            temp = intToBytes(aInts[i]);
            System.arraycopy(temp,0,result,4*i,temp.length);
        }
        return result;
    }

    /**
     * Changes a int to a byte[4].
     */
    public static byte[] intToBytes(int aValue) {
        // Big-endian: 0x01020304 gives {1,2,3,4}.
        return new byte[] {
      (byte)((aValue>>24)&0xff),
      (byte)((aValue>>16)&0xff),
      (byte)((aValue>>8) &0xff),
      (byte)( aValue     &0xff)
        };
    }

    /**
     * Changes two int to a byte[8].
     */
    public static byte[] intsToBytes(int aValue1, int aValue2) {
        return new byte[] {
      (byte)((aValue1>>24)&0xff),
      (byte)((aValue1>>16)&0xff),
      (byte)((aValue1>>8) &0xff),
      (byte)( aValue1     &0xff),
      (byte)((aValue2>>24)&0xff),
      (byte)((aValue2>>16)&0xff),
      (byte)((aValue2>>8) &0xff),
      (byte)( aValue2     &0xff)
        };
    }

    /**
     * Changes four shorts to a byte[8].
     */
    public static byte[] shortsToBytes(int aValue1, int aValue2, int aValue3,
    int aValue4) {
        // Unlike the int helpers, each short is written low byte first, and only its low 16 bits
        // are used: 0x1234 gives b[0]=0x34, b[1]=0x12.
        byte[] b = new byte[8];
        b[1] = (byte)((aValue1 >>> 8) & 0xff);
        b[0] = (byte)((aValue1) & 0xff);
        b[3] = (byte)((aValue2 >>> 8) & 0xff);
        b[2] = (byte)((aValue2) & 0xff);
        b[5] = (byte)((aValue3 >>> 8) & 0xff);
        b[4] = (byte)((aValue3) & 0xff);
        b[7] = (byte)((aValue4 >>> 8) & 0xff);
        b[6] = (byte)((aValue4) & 0xff);
        return b;
    }

    /**
     * Reads an int from a bytearray
     */
    public static int bytesToInt(byte[] b, int offset)
    {
        // Big-endian. Needs offset+3 within the array.
        return
      ((b[offset++] & 0xff)<<24) | ((b[offset++] & 0xff)<<16)
      | ((b[offset++] & 0xff)<<8) | (b[offset++] & 0xff);
    }

    /**
     * Reads a long from a bytearray
     */
    public static long bytesToLong(byte[] b)
    {
        // Big-endian. Reads only the first eight bytes and ignores the rest.
        return
      ((long)(b[0] & 0xff)<<56) | ((long)(b[1] & 0xff)<<48) |
      ((long)(b[2] & 0xff)<<40) | ((long)(b[3] & 0xff)<<32) |
      ((long)(b[4] & 0xff)<<24) | ((long)(b[5] & 0xff)<<16) |
      ((long)(b[6] & 0xff)<<8) | (long)(b[7] & 0xff);
    }

    /**
     * Reads a short from a bytearray
     */
    public static int bytesToShort(byte[] b, int offset)
    {
        // Low byte first, matching shortsToBytes. The result is 0 to 65535 and is never
        // sign-extended.
        return  ((b[offset+1] & 0xff)<<8) | (b[offset] & 0xff);
    }
}
