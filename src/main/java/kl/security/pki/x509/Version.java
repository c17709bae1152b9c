package kl.security.pki.x509;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;

/**
 * Holds the version information.
 */
public class Version extends AsnInteger
{
	/** Version 1 */
	public static final BigInteger v1 = new BigInteger("0");

	/** Version 2 */
	public static final BigInteger v2 = new BigInteger("1");

	/** Version 3 */
	public static final BigInteger v3 = new BigInteger("2");

	/**
	 * Creates a Version object.
	 */
	public Version()
	{
	}

	@Override
	public String toString()
	{
		// The stored integer is one below the version name: 0 prints "v1", 1 prints "v2", 2 prints
		// "v3". Any other value, such as 3, uses the inherited text.
		if (Version.v1.equals(getValue()))
		{
			return "v1";
		} else if (Version.v2.equals(getValue()))
		{
			return "v2";
		} else if (Version.v3.equals(getValue()))
		{
			return "v3";
		} else
		{
			return super.toString();
		}
	}

	/**
		 * Creates Version object.
		 * @param identifier the identifier
		 */
		public Version(String identifier)
		{
			this();
			this.setIdentifier(identifier);
		}
}
