/*
 * Immutable holder of a block layout: the total, data and error-correction codeword counts plus
 * the number of blocks, each read through a getter.
 */
package app.qrcode;

public final class BlockParams {
	private final int totalCodewords;
	private final int dataCodewords;
	private final int eccCodewords;
	private final int blockCount;
	/**
	 * Values are stored as given; nothing here checks that the data and error-correction counts
	 * add up to the total.
	 */
	public BlockParams(final int totalCodewords, final int dataCodewords, final int eccCodewords,
					   final int blockCount) {

		this.totalCodewords = totalCodewords;
		this.dataCodewords = dataCodewords;
		this.eccCodewords = eccCodewords;
		this.blockCount = blockCount;
	}
	public int getDataCodewords() {
		return dataCodewords;
	}
	public int getBlockCount() {
		return blockCount;
	}
	public int getTotalCodewords() {
		return totalCodewords;
	}
	public int getEccCodewords() {
		return eccCodewords;
	}
}
