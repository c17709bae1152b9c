/*
 * Models an ASN.1 SEQUENCE OF whose components are SafeBag instances; findBag scans them in index
 * order through getBag and returns the first bag whose id matches.
 */
package pkcs12;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.ObjectIdentifier2;

public class SafeBagSet extends Asn1TypedSequenceOf
{
	public SafeBagSet()
	{
		super();
		setComponentClass(SafeBag.class);		
	}

	public SafeBag findBag(ObjectIdentifier2 oid)
	{
		for (int i = 0; i < getComponentCount(); i++)
		{
			SafeBag bag = getBag(i);
			if (bag.getBagId().equals(oid))
			{
				return bag;
			}
		}
		// Returned when no bag id matches, including when the set is empty.
		return null;
	}

	public SafeBag getBag(int i)
	{
		return (SafeBag) getComponent(i);
	}

	public SafeBagSet(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
