/*
 * Holds three integer components named p, q and g, registered in that order; the getters return
 * those objects so they can be read or filled in place.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;

public class DhParameters extends SequenceType
{

	private AsnInteger prime;

	private AsnInteger subprime;

	private AsnInteger generator;

	public DhParameters()
	{
		prime = new AsnInteger("p");
		addComponent(prime);
		subprime = new AsnInteger("q");
		addComponent(subprime);
		generator = new AsnInteger("g");
		addComponent(generator);
	}

	public AsnInteger getGenerator()
	{
		return generator;
	}

	public AsnInteger getPrime()
	{
		return prime;
	}

	public AsnInteger getSubprime()
	{
		return subprime;
	}

	public DhParameters(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
