package asn1;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class Extensions extends Asn1TypedSequenceOf
{
	/**
	 * Sequence of Extension entries; an empty list is below the minimum count of one.
	 */
	public Extensions()
	{
		setComponentClass(Extension.class);
		setMinCount(1);
	}

	public Extension getExtension(int index)
	{
		return (Extension) getComponent(index);
	}

	public Extensions(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
