package pkcs12;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.ObjectIdentifier2;

public class SafeBagSet extends Asn1TypedSequenceOf
{
	public SafeBagSet()
	{
		super();
		setComponentClass(SafeBag2.class);		
	}

	public SafeBag2 findBag(ObjectIdentifier2 oid)
	{
		for (int i = 0; i < getComponentCount(); i++)
		{
			SafeBag2 bag = getBag(i);
			if (bag.getBagId().equals(oid))
			{
				return bag;
			}
		}
		return null;
	}

	public SafeBag2 getBag(int i)
	{
		return (SafeBag2) getComponent(i);
	}

	public SafeBagSet(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
