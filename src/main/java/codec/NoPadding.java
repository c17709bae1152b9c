package codec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class NoPadding implements Padding {
	// If the data length is not a multiple of the block size, throw
	// IllegalBlockSizeException
	public byte[] encode(byte[] data, int blockBytes) throws IllegalBlockSizeException {
		// Empty input passes through, otherwise the length must already be a block multiple. The
		// same array is returned, not a copy.
		if (data.length != 0 && data.length % blockBytes != 0) {
			throw new IllegalBlockSizeException("NoPadding requires data to be in multiples of the block size");
		}
		return data;
	}

	public byte[] decode(byte[] data) throws BadPaddingException {
		return data;
	}
}
