/*
 * Adds and strips padding in which every pad byte holds the pad length, so the length can be read
 * back from the last byte.
 */
package kl.security.provider;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class PKCS5Padding implements Padding {

    /**
     * @throws BadPaddingException If the block is improperly padded
     */
    public byte[] decode (byte[] aBlock) throws BadPaddingException {
        if (aBlock.length == 0)
            throw new BadPaddingException("Message not PKCS5 padded");
        // The last byte, read as 0 to 255, gives the pad length n, and all n trailing bytes must
        // equal it.
        int n = Util.fixByte(aBlock[aBlock.length-1]);
        if (n > aBlock.length)
            throw new BadPaddingException("Trying to decode improperly padded block - padding larger "+
            "than block");
        for (int i=0; i<n; i++) {
            if (Util.fixByte(aBlock[aBlock.length-1-i]) != n) {
                throw new BadPaddingException("Trying to decode improperly padded block "+
                "- last "+n+" bytes should all be "+n);
            }
        }
        byte[] result = new byte[aBlock.length-n];
        System.arraycopy(aBlock, 0, result, 0, result.length);
        return result;
    }

    public byte[] encode(byte[] aBuffer, int aBlockSize)
    throws IllegalBlockSizeException {
        // Padding is always added: a 13-byte buffer with block size 8 gets three bytes of value 3,
        // while a 16-byte buffer gets a whole extra block of eight 8s.
        int bytesToPad = aBlockSize - aBuffer.length % aBlockSize;
        byte[] result = new byte[aBuffer.length+bytesToPad];
        System.arraycopy(aBuffer, 0, result, 0, aBuffer.length);
        for (int i=aBuffer.length; i<result.length; i++) {
            result[i] = (byte)bytesToPad;
        }
        return result;
    }

}
