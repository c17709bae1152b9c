/*
 * Contract for padding: encode takes data and a block size and may throw
 * IllegalBlockSizeException; decode may throw BadPaddingException.
 */
package kl.security.provider;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * A block padding scheme.
 */
public interface Padding {

    public byte[] decode(byte[] aBlock) throws BadPaddingException;

    public byte[] encode(byte[] aBuffer, int aBlockSize) throws IllegalBlockSizeException;
}
