package kl.security.asn1;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ObjectIdentifier represents an X.680 ObjectIdentifier (OID).
 * An OID is stored as a vector of numeric quantities, which in DER encoding are represented
 * in base128 where the upmost bit is set when there is an associated byte.
 * The current implementation encodes each arc in at most four base128 digits.
 **/

public class ObjectIdentifier extends AbstractPrimitiveObject
{
	private long[] mDefaultValue;
	private long[] mValue;

	private static int exp2 = (int) Math.pow(128, 2);  // (2**7)**2
	private static int exp3 = (int) Math.pow(128, 3);  // (2**7)**3
	private static int[] mults = {1, 128, exp2, exp3};


	public ObjectIdentifier()
	{
		setType(6);
	}


	public ObjectIdentifier(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	/**
	 * equals(): compares this OID to another.
	 **/
	public boolean equals(Object next)
	{
		if (next == null) return false;
		if (!(next instanceof ObjectIdentifier)) return false;

		long[] first = (long[]) getValue();
		long[] secnd = (long[]) ((ObjectIdentifier) next).getValue();
		if (first == null)
			return (secnd == null) ? true : false;

		if (secnd == null || first.length != secnd.length) return false;

		for (int i = 0; i < first.length; i++)
		{
			if (first[i] != secnd[i])
				return false;
		}
		return true;
	}


	/**
	 * evaluate()
	 **/
	public void evaluate()
	{
		if (mDecodeTag == null || mValue != null) return;

		byte octets[] = mDecodeTag.getEncodedContents();
		Vector vector = new Vector();
		// process first octet.
		vector.addElement(new Integer(octets[0] / 40));
		vector.addElement(new Integer(octets[0] % 40));

		// process rest.
		for (int p = 1; p < octets.length; )
		{

			int expo = 1;    // how many we move ahead to get the complete number.
			// first calculate the number of power of 128.
			if ((octets[p] & 128) != 0)    // has continuous bit.
			{
				for (int i = 1; (octets[p + i] & 128) != 0; i++)
					expo++;        // find out the first (lowest) pos which has no next one; consider *this* as well.
				expo++;
			}

			// now get *this* number.
			int number = 0;
			for (int i = 0; i < expo; i++)
			{
				number += mults[expo - i - 1] * (octets[p + i] & 127);
			}

			vector.addElement(new Integer(number));
			p += expo;
		}
		mValue = new long[vector.size()];
		for (int i = 0; i < vector.size(); i++)
			mValue[i] = ((Integer) vector.elementAt(i)).longValue();
	}


	public Class getCopyableClass()
	{
		return ObjectIdentifier.class;
	}


	public Object getDefaultValue()
	{
		return mDefaultValue;
	}


	/**
	 * getter for value
	 **/
	public Object getValue()
	{
		evaluate();
		return mValue;
	}


	public int hashCode()
	{
		long[] thisValue = (long[]) getValue();
		if (thisValue == null)
			return super.hashCode();
		long hash = thisValue.length;
		for (int i = 0; i < thisValue.length; i++)
			hash += thisValue[i];
		return (int) hash;
	}


	/**
	 * isDefaultValue(): return TRUE if contents equal default value, FALSE otherwise.
	 **/
	public boolean isDefaultValue()
	{
		evaluate();
		return (mValue == null) ? true : Arrays.equals(mValue, mDefaultValue);
	}


	/**
	 * makeContentsOctets(): make contents octets
	 **/
	public byte[] makeContentsOctets()
	{
		Vector vcByte = new Vector();

		byte[] bFirstByte = new byte[1];
		bFirstByte[0] = (byte) (mValue[0] * 40 + mValue[1]);

		if (bFirstByte[0] < 0)
		{
			String oid = "";
			for (int i = 0; i < mValue.length; i++)
			{
				oid += (i > 0 ? "." : "") + mValue[i];
			}
			throw new RuntimeException("'" + oid + "'为非法的OID");
		}

		vcByte.addElement(bFirstByte);

		int bTotal = 1;

		for (int j = 2; j < mValue.length; j++)
		{
			int iValue = (int) mValue[j];
			byte[] bValue;
			int bytes;

			if (iValue / mults[3] > 0)
			{
				bytes = 4;
			}
			else if (iValue / mults[2] > 0)
			{
				bytes = 3;
			}
			else if (iValue / mults[1] > 0)
			{
				bytes = 2;
			}
			else
			{
				bytes = 1;
			}

			bValue = new byte[bytes];

			for (int b = 0; b < bytes; b++)
			{
				bValue[b] = (byte) (iValue / mults[bytes - b - 1]);
				iValue -= bValue[b] * mults[bytes - b - 1];
				if (b < bytes - 1)
				{
					bValue[b] = (byte) (0xFFFFFF80 | bValue[b]);
				}
			}
			vcByte.addElement(bValue);

			bTotal += bytes;
		}

		byte[] bContentsOctets = new byte[bTotal];

		int position = 0;
		for (int i = 0; i < vcByte.size(); i++)
		{
			byte[] temp = (byte[]) vcByte.elementAt(i);
			System.arraycopy(temp, 0, bContentsOctets, position, temp.length);
			position += temp.length;
		}

		return bContentsOctets;
	}


	/**
	 * Convert a string to an array of long.
	 **/
	public long[] makeValue(String oid)
	{
		Vector value = new Vector();

		StringTokenizer tokens = new StringTokenizer(oid, ".", false);
		while (tokens.hasMoreElements())
			value.addElement(new Long(tokens.nextToken()));

		long[] vals = new long[value.size()];
		for (int i = 0; i < value.size(); i++)
			vals[i] = ((Long) value.elementAt(i)).longValue();
		return vals;
	}


	public void setDefaultValue(Object value)
	{
		mDefaultValue = (long[]) value;
	}


	/**
	 * setValue(): set value from a long array.
	 **/
	public void setValue(Object value)
	{
		mValue = (long[]) value;
	}


	/**
	 * setValue(): set value from another ObjectIdentifier.
	 **/
	public void setValue(ObjectIdentifier value)
	{
		setValue(value.getValue());
	}


	/**
	 * setValue(): set the value to a String, with decimal numbers separated by periods, e.g., "1.2.3.4".
	 **/
	public void setValue(String value)
	{
		setValue(makeValue(value));
	}


	/**
	 * Convert back a string.
	 **/
	public String toString()
	{
		getValue();
		if (mValue != null)
		{
			StringBuffer oid = new StringBuffer();
			oid.append(mValue[0]);
			for (int i = 1; i < mValue.length; i++)
			{
				oid.append('.');
				oid.append(mValue[i]);
			}
			return oid.toString();
		}
		return null;
	}


	/**
	 * setter for value.  The value is appended at the end of the arc identified by stem.
	 * @param stem the ObjectIdentifier whose value is the prefix.
	 * @param value an additional piece to attach.
	 **/
	public void setValue(ObjectIdentifier stem, String value)
	{
		setValue((long[]) arraycat(stem.mValue, makeValue(value)));
	}


}
