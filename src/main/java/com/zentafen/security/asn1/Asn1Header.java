package com.zentafen.security.asn1;

public class Asn1Header {
	private byte[] buffer;
	private int start;

	private int tagNumber;
	private int tagByte;
	private int headerLength;
	private int length;

	public Asn1Header() {
	}

	/**
	 * parses the header at the stream's current position.
	 */
	public Asn1Header(Asn1InputStream in) {
		parseHeader(in);
	}

	/**
	 * Updates the header object to reflect the next tag in an input stream.
	 */
	public void parseHeader(Asn1InputStream in) {
		buffer = in.getBuffer();
		start = in.getPosition();

		// read the tag and the length
		tagByte = in.read();

		// get tag number
		tagNumber = tagByte & 0x1F;

		// see if this is a high tag number form
		if (tagNumber == 0x1F) {
			tagNumber = in.read();
		} else if (getTagNumber() > 0x1F) {
			// >31 ->
			// multi-byte
			throw new UnsupportedOperationException(
					"high-tag-number form (tag number > 127) not implemented.");
		}

		int temp = in.read();
		if ((temp & 0x80) == 0) {
			// short-form length
			length = temp & 0x7F;
		} else {
			// long form
			int octets = temp & 0x7F;
			if (octets == 0) {
				// indefinite length encoding
				length = -1;
			} else {
				if (octets > 4)
					throw new UnsupportedOperationException(
							"more than four length octets not supported.");
				int newLength = 0;

				// get length by consuming
				for (int i = 0; i < octets; i++) {
					newLength <<= 8;
					int data = in.read() & 0xff;
					newLength |= data;
				}
				if (newLength < 0)
					throw new IllegalArgumentException(
							"invalid length in encoded data.");
				length = newLength;
			}
		}
		headerLength = in.getPosition() - start;
		if (length > buffer.length - getContentStart())
			throw new IllegalArgumentException(
					"length exceeds available encoded data.");
	}

	/**
	 * Returns the length of the data in the tag. Note that this will be -1 for
	 * indefinite-length items.
	 */
	public int getLength() {
		return length;
	}

	/**
	 * Returns an integer representing the position in the buffer of the first
	 * octet of contents for this tag.
	 */
	public int getContentStart() {
		return start + headerLength;
	}

	/**
	 * Returns a byte array representing the contents of this tag.
	 */
	public byte[] getContents() {
		byte[] contentOctets = new byte[length];
		System.arraycopy(buffer, getContentStart(), contentOctets, 0, length);
		return contentOctets;
	}

	/**
	 * Returns a byte array representing the entire tag's contents: the tag
	 * octets, the length octets, and the content octets.
	 */
	public byte[] getEncodedBytes() {
		byte[] contentOctets = new byte[headerLength + length];
		System.arraycopy(buffer, start, contentOctets, 0, contentOctets.length);
		return contentOctets;

	}

	/**
	 * Returns the array of bytes containing the tag's data and surrounding
	 * data.
	 */
	public byte[] getBuffer() {
		return buffer;
	}

	/**
	 * Returns the tag class for this tag.
	 */
	public int getTagClass() {
		return this.tagByte & 0xC0;
	}

	/**
	 * Returns the size of the tag's header in bytes.
	 */
	public int getHeaderLength() {
		return headerLength;
	}

	/**
	 * Returns the tag number within the tag's class of the tag.
	 */
	public int getTagNumber() {
		return ((this.tagByte & 0x1F) == 0x1F) ? tagNumber : this.tagByte & 0x1F;
	}

	/**
	 * Returns the position in the buffer at which the tag commences.
	 */
	public int getStart() {
		return start;
	}

	/**
	 * Returns a boolean based on whether this tag is constructed.
	 */
	public boolean isConstructed() {
		return ((this.tagByte & 0x20) == 0x20);
	}

	/**
	 * Returns a boolean based on whether this tag has a definite length.
	 */
	public boolean isDefiniteLength() {
		return length >= 0;
	}

	/**
	 * Returns a boolean based on whether this is an end-of-contents marker.
	 */

	public boolean isEndOfContents() {
		return (tagByte == 0) && (length == 0);
	}

	/**
	 * Resolves the length of an indefinite-length tag. If caller is not
	 * constructing an indefinite-length type then do nothing. Typically called
	 * after an item is decoded that is an indefinite-length item.
	 */
	public void resolveIndefiniteLength(Asn1InputStream in) {
		if (length < 0)
			length = (in.getPosition() - getContentStart());
	}
}
