/*
 * SET OF Attribute that hands a shared type mapper to each attribute added through addComponent,
 * and finds attributes by their type OID.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.AsnObject;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.SetOf;
import kl.security.asn1.TypeMapper;
import kl.security.pki.x501.Attribute;

public class Attributes extends SetOf 
{
	private TypeMapper mTypeMapper;

	public Attributes()
	{
		super();
		setComponentClass(Attribute.class);
	}
	
	@Override
	public void addComponent(AsnObject pComponent) 
	{
		// Each attribute gets the mapper in place at the time it is added; setting a mapper later
		// does not reach attributes already held.
		super.addComponent(pComponent);
		((Attribute) pComponent).setTypeMapper(mTypeMapper);
	}

	/**
	 * Linear scan that returns the first attribute whose type equals the given OID, or null when
	 * none matches or the set is empty.
	 */
	public Attribute findAttribute(ObjectIdentifier identifier)
	{
		for (int count = 0; count < getComponentCount(); count++)
		{
			Attribute attribute = getAttribute(count);
			if (identifier.equals(attribute.getType()))
				return attribute;
		}
		return null;
	}

	public Attribute getAttribute(int pIndex)
	{
		return (Attribute) getComponent(pIndex);
	}

	public void setTypeMapper(TypeMapper pTypeMapper)
	{
		this.mTypeMapper = pTypeMapper;
	}

	public Attributes(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
}
