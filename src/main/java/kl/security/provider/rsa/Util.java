package kl.security.provider.rsa;

import java.math.BigInteger;

import javax.crypto.IllegalBlockSizeException;

public class Util
{
    /*converts a BigInteger to a big-endian byte[] of exactly desiredDataLength bytes, left-padded with zeros*/
    public static byte[] I2OSP(BigInteger bigI, int desiredDataLength) throws IllegalBlockSizeException
    {
        byte[] result;
            result= bigI.toByteArray(); // drop the leading sign byte if present
            // toByteArray adds a leading zero byte when the top bit is set; for example, 255 gives
            // {0x00, 0xFF}. Dropping that byte leaves the unsigned magnitude. For zero the array
            // becomes empty and is then fully padded.
            if (result[0]==0)
            {
                byte[] temp = new byte[result.length-1];
               System.arraycopy(result,1,temp,0,result.length-1);
               result=temp;
            }
            
        // A value longer than the requested length throws rather than being truncated.
        if (result.length>desiredDataLength)
            throw new IllegalBlockSizeException("Block too large");
        if (result.length==desiredDataLength)
            return result;
        
        byte[] A;
        
        A = new byte[desiredDataLength];
        // Right-aligns the bytes, so 0x0102 with length 4 gives 00 00 01 02.
        System.arraycopy(result,0,A,desiredDataLength-result.length,result.length);
        return A;
    }
    
    /*takes a byte array and returns a hexadecimal string, with a space before every other byte*/
    public static String bytesToHex(byte data[])
    {
        StringBuffer retval = new StringBuffer();
        // For example, the input {1, 2, 3} produces " 0102 03".
        boolean spaceNext=true;
        for (int i=0; i < data.length; i++)
        {
            int value = data[i];
            // Java bytes are signed, so adding 256 maps -1 to 255 and keeps the hex at two digits
            // at most.
            if (value<0)
                value+=256;
            
            String calcvalue = Integer.toHexString(value);
            if (spaceNext)
                retval.append(' ');
            spaceNext=!spaceNext;
            if (calcvalue.length()==1)  // we do this since Hex representations below 0x10 are reported as single digits and not double digits.
                retval.append('0');
            retval.append(Integer.toHexString(value));
        }
        return retval.toString();
    }
}
