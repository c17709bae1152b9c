package kl.security.asn1;

import java.util.Vector;

/**
 * Set represents an X.680 Set.
 * The number of elements in the set is variable.
 * @see kl.security.asn1.AbstractStructuredObject
 **/

public class Set extends AbstractStructuredObject
{
	// construction


	public Set()
	{
		setType(17);
	}


	public Set(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	/**
	 * compare encoded octets
	 * @return 0 if contents are equal, or negative or positive if byte-wise different, or length is different after equal bytes.
	 * Octets are compared as unsigned values from the first to the last; when one encoding is a prefix of the other,
	 * the shorter one comes first.
	 **/
	public int compareEncodings(byte[] low, byte[] high)
	{
		int i;
		int minimumLength = Math.min(low.length, high.length);
		for (i = 0; i < minimumLength; i++)
		{
			if (low[i] != high[i])
				break;
		}
		if (i == minimumLength)
			return low.length - high.length;
		else   // i has the index of the first unequal byte
		{
			int b1 = low[i];
			if (b1 < 0) b1 += 256;
			int b2 = high[i];
			if (b2 < 0) b2 += 256;
			return b1 - b2;
		}
	}


	public Class getCopyableClass()
	{
		return Set.class;
	}


	/**
	 * Components holding their default values are not included in the encoding.
	 **/
	public boolean bIncludeDefaultValueComponent()
	{
		return false;
	}


	/**
	 * isDefaultValue(): return TRUE if all components are default values, FALSE otherwise.
	 **/
	public boolean isDefaultValue()
	{
		if (hasComponents())
		{
			for (int i = 0; i < getComponentCount(); i++)
			{
				if (!getComponent(i).isDefaultValue())
					return false;
			}
			return true;
		}
		return false;
	}


	/**
	 * makeContentsOctets(): make contents octets.
	 **/
	public byte[] makeContentsOctets() throws EncodeException
	{
		return catentateComponentEncodings(sortEncodings(encodeComponents()));
	}


	/**
	 * sort component encodings in ascending order; the given vector is emptied.
	 **/
	public Vector sortEncodings(Vector encodings)
	{
		Vector sorted = new Vector(encodings.size());
		while (!encodings.isEmpty())
		{
			int lowestIndex = 0;
			for (int i = 1; i < encodings.size(); i++)
			{
				if (compareEncodings((byte[]) encodings.elementAt(i), (byte[]) encodings.elementAt(lowestIndex)) < 0)
					lowestIndex = i;
			}
			sorted.addElement(encodings.elementAt(lowestIndex));
			encodings.removeElementAt(lowestIndex);
		}
		return sorted;
	}


}
