/*
 * Overrides truncate to read all of b as unsigned, ignoring n entirely.
 */
package app.ec;

import java.math.BigInteger;

public class UnsignedBigIntegerConverter 
		extends EcdsaSigner 
{

	@Override
	public BigInteger truncate(BigInteger n, byte[] b) 
	{
		return new BigInteger(1, b);
	}
}
