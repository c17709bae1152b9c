package com.zentafen.security.asn1;

import java.io.ByteArrayInputStream;

/**
 * Subclass of ByteArrayInputStream that supports ASN.1 peek-ahead
 * functionality and performs other ASN.1-specific actions.
 */

public class Asn1InputStream extends ByteArrayInputStream {

	/**
	 * @param buf
	 * @see java.io.ByteArrayInputStream#ByteArrayInputStream(byte[])
	 */
	public Asn1InputStream(byte[] buf) {
		super(buf);
	}

	public void verifyConsumed(int bytesToConsume) throws Asn1Exception {
		if (!isAtLimit(bytesToConsume))
			throw new Asn1Exception("unread data in constructed object.");

		// see if an indefinite-length item
		if (bytesToConsume < 0) {
			// skip two zero octets
			skip(2);
		} else if (pos > bytesToConsume) {
			throw new Asn1Exception("overread data in constructed object.");
		}
	}

	public boolean isAtLimit(int bytesToConsume) {
		if (bytesToConsume < 0) {
			return (buf[pos] == 0) && (buf[pos + 1] == 0);
		} else {
			return pos >= bytesToConsume;
		}
	}

	/**
	 * returns the stream's buffer.
	 */
	public byte[] getBuffer() {
		return buf;
	}

	/**
	 * returns the current position.
	 */
	public int getPosition() {
		return pos;
	}

	/**
	 * creates a stream over the buffer, starting at the given offset.
	 */
	public Asn1InputStream(byte[] buf, int offset) {
		this(buf);
		pos = offset;
	}

}
