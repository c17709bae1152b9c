package kl.security.asn1;

/**
 * Wrapper class defining ASN.1 tag (identifier octets, length octets) for decoding library.
 **/

public class DecodeTag
{
	private int mOffset;           // start offset of tag, i.e. identifier octets
	private int mTagLength;        // length of tag octets including identifier octets and length octets
	private int mContentLength;    // length of contents octets, -1 for indefinite length
	private int mIdentifier;       // identifier octet
	private int tagNumber;         // extended tag number
	private byte[] mOctets;         // edpu octets


	public DecodeTag()
	{
	}


	public DecodeTag(DecodeStream stream)
	{
		decode(stream);
	}


	public void decode(DecodeStream stream)
	{
		mOctets = stream.getBytes();
		mOffset = stream.getPosition();

		// tag identifier
		mIdentifier = stream.read();
		tagNumber = mIdentifier & 0x1f;
		if (tagNumber == 0x1f)
			tagNumber = stream.read();
		else if (getTagNumber() > 31)   // large tag numbers
			throw new UnsupportedOperationException("high-tag-number form (tag number > 127) not implemented.");

		// length octets
		int bits = stream.read();
		if ((bits & 0x80) == 0) // definite short
		{
			mContentLength = bits & 0x7f;
		}
		else   // definite, long; indefinite
		{
			int butes = bits & 0x7f;
			if (butes == 0)
				mContentLength = -1;
			else
			{
				if (butes > 4)
					throw new UnsupportedOperationException("more than four length octets not supported.");
				mContentLength = 0;
				for (int i = 0; i < butes; i++)
				{
					mContentLength = (mContentLength << 8) | (stream.read() & 0xff);
				}
				if (mContentLength < 0 || mContentLength > stream.available())
					throw new IllegalArgumentException("length octets exceed available data.");
			}
		}
		if (mContentLength > stream.available())
			throw new IllegalArgumentException("length octets exceed available data.");

		// length of identifier and length octets
		mTagLength = stream.getPosition() - mOffset;
	}


	public int getContentLength()
	{
		return mContentLength;
	}


	/**
	 * getContentOffset(): return the offset to the octets for the content of the tag.
	 **/
	public int getContentOffset()
	{
		return mOffset + mTagLength;
	}


	/**
	 * getEncodedContents(): extract encoded contents octets from edpu octets
	 **/
	public byte[] getEncodedContents()
	{
		byte[] contentsOctets = new byte[mContentLength];
		System.arraycopy(mOctets, getContentOffset(), contentsOctets, 0, contentsOctets.length);
		return contentsOctets;
	}


	/**
	 * getEncodedObject(): extract encoded object from edpu octets
	 **/
	public byte[] getEncodedObject()
	{
		byte[] objectOctets = new byte[mTagLength + mContentLength];
		System.arraycopy(mOctets, mOffset, objectOctets, 0, objectOctets.length);
		return objectOctets;
	}


	public byte[] getOctets()
	{
		return mOctets;
	}


	public int getTagClass()
	{
		return mIdentifier & 0xc0;
	}


	public int getTagLength()
	{
		return mTagLength;
	}


	/**
	 * getTagNumber(): return the tag number for this tag. Handles extended tagNumber
	 **/
	public int getTagNumber()
	{
		return ((mIdentifier & 0x1f) == 0x1f) ? tagNumber : mIdentifier & 0x1f;
	}


	public int getTagOffset()
	{
		return mOffset;
	}


	public boolean isConstructed()
	{
		return (mIdentifier & 0x20) == 0x20;
	}


	public boolean isDefiniteLength()
	{
		return (mContentLength >= 0) ? true : false;
	}


	public boolean isEndOfContents()
	{
		return ((mIdentifier == 0) && (mContentLength == 0));
	}


	/**
	 * markContentEnd(): at end of indefinite-length objects, set the content length from the current position.
	 **/
	public void markContentEnd(DecodeStream stream)
	{
		if (mContentLength < 0)
			mContentLength = stream.getPosition() - getContentOffset();
	}


}
