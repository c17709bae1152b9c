package kl.security.asn1;

/**
 * Sequence represents an X.680 Sequence. The number of elements in the
 * sequence is variable.
 * @see kl.security.asn1.AbstractAsnObject
 **/

public class Sequence extends AbstractStructuredObject
{


	public Sequence()
	{
		setType(16);
	}


	public Sequence(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	public Class getCopyableClass()
	{
		return Sequence.class;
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
		return catentateComponentEncodings(encodeComponents());
	}


}
