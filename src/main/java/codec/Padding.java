/*
 * Contract for adding block padding to data and removing it again.
 */
package codec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface Padding {
	public byte[] encode(byte[] data, int blockBytes) throws IllegalBlockSizeException;

	public byte[] decode(byte[] data) throws BadPaddingException;
}
