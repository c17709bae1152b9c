/*
 * Converts RSA integers to fixed-width big-endian byte blocks and renders byte arrays as grouped
 * lowercase hex.
 */
package rsa;

import java.math.BigInteger;

import javax.crypto.IllegalBlockSizeException;

public class RsaUtil
{
    public static byte[] toFixedBytes(BigInteger value, int length) throws IllegalBlockSizeException
    {
        byte[] bytes = value.toByteArray();
        byte[] result = null;
        // toByteArray adds a leading zero byte when the top bit is set, so 255 gives 00 ff;
        // removing it lets a full-width value fit. Zero becomes an empty array and is then padded
        // to all zeros.
        if (bytes[0] == 0)
        {
            // drop the sign byte
            result = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, result, 0, result.length);
            bytes = result;
        }

        if (bytes.length > length)
        {
            throw new IllegalBlockSizeException("Block too large");
        }
        else if (bytes.length == length)
        {
            return bytes;
        }
        else
        {
            // left-pad with zeros
            result = new byte[length];
            // Right-aligns the value, so 255 with length 4 becomes 00 00 00 ff.
            System.arraycopy(bytes, 0, result, length - bytes.length, bytes.length);
            return result;
        }
    }

    public static String toHexString(byte[] data)
    {
        StringBuffer buffer = new StringBuffer();
        // Starts true so output opens with a space; {0x0a, 0x1b, 0x2c} gives " 0a1b 2c".
        boolean separator = true;
        for (int i = 0; i < data.length; ++i)
        {
            int octet = data[i];
            if (octet < 0)
            {
                // Maps a negative signed byte into 0-255, so -1 prints as ff.
                octet += 256;
            }
            String hex = Integer.toHexString(octet);

            // a space before every second byte, starting with the first
            if (separator)
            {
                buffer.append(' ');
            }

            separator = !separator;

            if (hex.length() == 1)
            {
                buffer.append('0');
            }

            buffer.append(Integer.toHexString(octet));
        }

        return buffer.toString();
    }
}
