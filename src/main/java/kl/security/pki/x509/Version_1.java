package kl.security.pki.x509;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;

/**
 * Holds the version information.
 * This is a duplication of Version class.
 */
public class Version_1 extends AsnInteger
{
	/** Version 1 */
	public static final BigInteger v1 = new BigInteger("0");

	/** Version 2 */
	public static final BigInteger v2 = new BigInteger("1");

	/** Version 3 */
	public static final BigInteger v3 = new BigInteger("2");

	/**
	 * Creates a Version_1 object.
	 */
	public Version_1()
	{
	}

	@Override
	public String toString()
	{
		// Same mapping as Version: 0 gives "v1", 1 gives "v2", 2 gives "v3". Anything else, such
		// as 5, falls back to the inherited toString.
		if (Version_1.v1.equals(getValue()))
		{
			return "v1";
		} else if (Version_1.v2.equals(getValue()))
		{
			return "v2";
		} else if (Version_1.v3.equals(getValue()))
		{
			return "v3";
		} else
		{
			return super.toString();
		}
	}

	/**
		 * Creates Version_1 object.
		 * @param identifier the identifier
		 */
		public Version_1(String identifier)
		{
			this();
			this.setIdentifier(identifier);
		}
}
