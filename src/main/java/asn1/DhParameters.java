package asn1;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;

public class DhParameters extends c0_2
{

	private k_2 prime;

	private k_2 subprime;

	private k_2 generator;

	public DhParameters()
	{
		// Members use the short names p, q and g, returned by getPrime, getSubprime and
		// getGenerator.
		prime = new k_2("p");
		I(prime);
		subprime = new k_2("q");
		I(subprime);
		generator = new k_2("g");
		I(generator);
	}

	public k_2 getGenerator()
	{
		return generator;
	}

	public k_2 getPrime()
	{
		return prime;
	}

	public k_2 getSubprime()
	{
		return subprime;
	}

	public DhParameters(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
