package app.qrcode;

/**
	* A block of bytes to represent a section of a piece of two dimensional data.
	*/
public final class ByteBlock {

	private final byte[] data;

	/**
	 * Next bit index for appendBits. setByte and setBit leave it unchanged.
	 */
	private int position;

	/**
	 * Create a block with the given size of block.
	 *
	 * @param size The size of the block in <code>byte</code>s
	 */
	public ByteBlock(int size) {
		data = new byte[size];
		position = 0;
	}

	/**
	 * Append some bits to the end of this block
	 *
	 * @param bit The value of the bit to append
	 * @param n The number of bits to append
	 */
	public void appendBits(boolean bit, int n){
		// There is no bounds check. Appending past data.length throws
		// ArrayIndexOutOfBoundsException after the earlier bits are already written.
		for (int i = 0; i < n; i++) {
			setBit(position++,bit);
		}
	}

	/**
	 * @param expansionFactor Make the resulting byte array this many times
	 * longer 
	 * @return An array representation of the data in this block
	 */
	public byte[] expand(int expansionFactor) {
		byte[] bytes = new byte[data.length*expansionFactor];
		for (int i = 0; i < bytes.length; i++) {
			// Each byte repeats expansionFactor times, so [1, 0] with factor 3 gives [1, 1, 1, 0,
			// 0, 0].
			bytes[i] = data[i/expansionFactor];
		}
		return bytes;
	}

	/**
	 * Set a byte a given position. If one is setting bits rather than
	 * bytes then using {@link #setBit} will usually be clearer.
	 *
	 * @param position The position to set the byte at
	 * @param value The value to set at this position
	 */
	public void setByte(int position, byte value){
		data[position] = value;
	}

	/**
	 * Set a bit at the given position. If easier to think of things in terms
	 * of bytes then using {@link #setByte} will usually be sensible.
	 *
	 * @param position The position to set the bit at
	 * @param value The value to set at the position
	 */
	public void setBit(int position, boolean value){
		// Uses one whole byte per bit, holding only 0 or 1.
		data[position] = value ? (byte) 1 : (byte) 0;
	}

}
