package app.qrcode;

/**
	* A matrix of {@link ByteBlock}s
	*/
public final class ByteBlockMatrix {

	private final ByteBlock[] blocks;
	private final int blockLength;
	private final int blockCount;

	/**
	 * Starts at -1, so advance must run before the first currentBlock call, or the array index
	 * fails.
	 */
	private int currentIndex;

	/**
	 * Create an empty {@link ByteBlockMatrix} with the given parameters.
	 *
	 * @param blockCount Height of the matrix in terms of blocks
	 * @param blockWidth Width of the matrix in terms of blocks
	 */
	public ByteBlockMatrix(int blockCount, int blockWidth) {
		blocks = new ByteBlock[blockCount];
		for (int i=0; i<blocks.length; i++) {
			// Each block holds more bytes than blockLength. With blockWidth 2, a block has 17*6+1
			// = 103 bytes while blockLength is 34.
			blocks[i] = new ByteBlock(17*(blockWidth+4)+1);
		}
		blockLength = 17*blockWidth;
		this.blockCount = blockCount;
		currentIndex = -1;
	}

	/**
	 * @return The block at the current position
	 */
	public ByteBlock currentBlock() {
		return blocks[currentIndex];
	}

	/**
	 * @return A byte array representation of the block matrix
	 */
	public byte[][] toBytes() {
		return toByteArrays(1,1);
	}

	/**
	 * @param expansionFactor Enlarge the image <code>expansionFactor</code>
	 * times
	 * @param scale Scale the height of the image by this
	 * @return A byte array representation of the block matrix
	 */
	public byte[][] toByteArrays(int expansionFactor, int scale) {
		byte[][] bytes = new byte[blockCount*scale][blockLength*expansionFactor];
		for (int i = 0; i < blockCount*scale; i++) {
			// Rows are filled bottom-up, and each block fills scale rows. With blockCount 2 and
			// scale 2, block 0 gives rows 3 and 2, and block 1 gives rows 1 and 0.
			bytes[(blockCount*scale)-i-1] = blocks[i/scale].expand(expansionFactor);
		}
		return bytes;
	}

	/**
	 * Set a position in this matrix
	 *
	 * @param index The position in the {@link ByteBlock block} to change
	 * @param block Block to change
	 * @param value The value to assign to the position
	 */
	public void setByte(int index, int block, byte value){
		// Writes by index, so the block's appendBits position is left unchanged.
		blocks[block].setByte(index, value);
	}

	/**
	 * Make the current block advance
	 */
	public void advance() {
		currentIndex++;
	}
	
}
