package asn1;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class Extensions2 extends Asn1TypedSequenceOf
{
	/**
	 * Sequence of Extension2 entries; an empty list is below the minimum count of one.
	 */
	public Extensions2()
	{
		setComponentClass(Extension2.class);
		setMinCount(1);
	}

	public Extension2 getExtension(int index)
	{
		return (Extension2) getComponent(index);
	}

	public Extensions2(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
