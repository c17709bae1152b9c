/*
 * Models a sequence of Attribute components inside PKCS#8 key info. Every added component is given
 * one shared type mapper, so that an attribute of the key usage type decodes its value as
 * KeyUsage.
 */
package kl.security.pki.pkcs8;

import kl.security.asn1.AsnObject;
import kl.security.asn1.ConfigurableTypeMapper;
import kl.security.asn1.SequenceOf;
import kl.security.pki.x501.Attribute;
import kl.security.pki.x509.Identifiers;
import kl.security.pki.x509.KeyUsage;

public class Attributes extends SequenceOf
{
	private static final ConfigurableTypeMapper TYPE_MAPPER = new ConfigurableTypeMapper();
	static
	{
		TYPE_MAPPER.addMapping(Identifiers.id_ce_keyUsage, KeyUsage.class);
	}

	public Attributes()
	{
		super();
		setComponentClass(Attribute.class);
	}

	/**
	 * Components must be Attribute instances. The superclass stores the component before the cast
	 * and the mapper attachment run.
	 */
	@Override
	public void addComponent(AsnObject inComponent)
	{
		super.addComponent(inComponent);
		((Attribute)inComponent).setTypeMapper(TYPE_MAPPER);
	}

	public Attributes(String inIdentifier)
	{
		this();
		setIdentifier(inIdentifier);
	}
}
