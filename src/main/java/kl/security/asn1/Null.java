/*
 * Models ASN.1 NULL: it holds no value, so its contents octets are empty, getValue and toString
 * return null, and non-null or default values are refused with UnsupportedOperationException.
 */
package kl.security.asn1;

/**
 * Null encapsulates NULL.
 **/

public class Null extends AbstractPrimitiveObject
{


	public Null()
	{
		setType(5);
	}


	public Null(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	/**
	 * Decoded NULL contents hold no data to evaluate.
	 */
	public void evaluate()
	{
	}


	public Class getCopyableClass()
	{
		return Null.class;
	}


	public Object getDefaultValue()
	{
		throw new UnsupportedOperationException("cannot getDefaultValue() on NULL.");
	}


	public Object getValue()
	{
		return null;
	}


	/**
	 * isDefaultValue(): NULL is never a default value.
	 **/
	public boolean isDefaultValue()
	{
		// Returning false means a Sequence or Set containing a NULL never reports itself as all
		// defaults.
		return false;
	}


	/**
	 * makeContentsOctets()
	 **/
	public byte[] makeContentsOctets()
	{
		byte[] bs = new byte[0];return bs;
	}


	public void setDefaultValue(Object value)
	{
		throw new UnsupportedOperationException("cannot setDefaultValue() on NULL.");
	}


	/**
	 * setValue(): Null supports only setting to null.
	 **/
	public void setValue(Object o)
	{
		if (o != null)
			throw new UnsupportedOperationException("cannot set non-null value on NULL.");
	}


	public String toString()
	{
		return null;
	}


}
