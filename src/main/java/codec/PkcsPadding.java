package codec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class PkcsPadding implements Padding {

	public byte[] decode(byte[] dataWithPadding) throws BadPaddingException {

		if (dataWithPadding.length == 0) {
			throw new BadPaddingException("Message not PKCS5 padded");
		}

		// The last byte present in the data must be an anchor byte.
		// The number of the anchor bytes is counted to a total padding bytes
		int padBytes = ByteUtils.unsignedByte(dataWithPadding[dataWithPadding.length - 1]);
		if (padBytes > dataWithPadding.length) {
			throw new BadPaddingException("Trying to decode improperly padded block - padding larger than block");
		}
		// Each of the last padBytes bytes must equal padBytes. For example, data ending 03 03 03
		// loses three bytes.
		for (int i = 0; i < padBytes; i++) {
			if (ByteUtils.unsignedByte(dataWithPadding[dataWithPadding.length - 1 - i]) != padBytes) {
				throw new BadPaddingException("Trying to decode improperly padded block - last "
						+ padBytes + " bytes should all be " + padBytes);
			}
		}

		int unpaddedLength = dataWithPadding.length - padBytes;
		byte[] unpadded = new byte[unpaddedLength];
		System.arraycopy(dataWithPadding, 0, unpadded, 0, unpaddedLength);
		return unpadded;
	}

	public byte[] encode(byte[] dataToPad, int blockSize) throws IllegalBlockSizeException {
		// Number of padding bytes is the block size less the number of bytes in the
		// last block
		int padBytes = blockSize - (dataToPad.length % blockSize);
		int paddedLength = dataToPad.length + padBytes;
		byte[] padded = new byte[paddedLength];
		System.arraycopy(dataToPad, 0, padded, 0, dataToPad.length);
		for (int i = dataToPad.length; i < paddedLength; i++) {
			// The count is stored as a byte, so blockSize must be at most 255 for decode to read
			// the same count back.
			padded[i] = (byte) padBytes;
		}
		return padded;
	}
}
