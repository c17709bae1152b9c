package asn1;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;

public class DhParameters extends SequenceType
{

	private AsnInteger2 prime;

	private AsnInteger2 subprime;

	private AsnInteger2 generator;

	public DhParameters()
	{
		// Members use the short names p, q and g, returned by getPrime, getSubprime and
		// getGenerator.
		prime = new AsnInteger2("p");
		addComponent(prime);
		subprime = new AsnInteger2("q");
		addComponent(subprime);
		generator = new AsnInteger2("g");
		addComponent(generator);
	}

	public AsnInteger2 getGenerator()
	{
		return generator;
	}

	public AsnInteger2 getPrime()
	{
		return prime;
	}

	public AsnInteger2 getSubprime()
	{
		return subprime;
	}

	public DhParameters(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
