/*
 * Wraps a byte array so decoders share one read position; getBytes and getPosition expose the
 * underlying buffer and offset, and atEnd and assertEnd check a constructed object's end.
 */
package kl.security.asn1;

import java.io.ByteArrayInputStream;

/**
 * Wrapper class for decoding library to help eat up the byte stream.
 **/


public class DecodeStream extends ByteArrayInputStream
{


	public DecodeStream(byte obytes[])
	{
		super(obytes);
	}


	public DecodeStream(byte obytes[], int start)
	{
		this(obytes);
		pos = start;
	}


	public void assertEnd(int end) throws DecodeException
	{
		// For end -1 (indefinite length), the two zero end-of-contents octets are skipped.
		if (!atEnd(end))
			throw new DecodeException("unread data in constructed object.");
		else if (end < 0)
			skip(2);
		else if (pos > end)
			throw new DecodeException("overread data in constructed object.");
	}


	public boolean atEnd(int end)
	{
		if (end < 0)      // end == -1 identifies indefinite length
			return (buf[pos] == 0 && buf[pos + 1] == 0) ? true : false;
		else
			return (pos >= end) ? true : false;
	}


	public byte[] getBytes()
	{
		return buf;
	}


	public int getPosition()
	{
		return pos;
	}


}
