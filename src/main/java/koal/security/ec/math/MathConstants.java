/*
 * Shared BigInteger constants zero through four; FieldElement implements this interface, so its
 * nested class uses ONE and TWO unqualified.
 */
package koal.security.ec.math;

import java.math.BigInteger;

public interface MathConstants
{
	public static final BigInteger ZERO = BigInteger.valueOf(0);
	public static final BigInteger ONE  = BigInteger.valueOf(1);
	public static final BigInteger TWO  = BigInteger.valueOf(2);
	public static final BigInteger THREE = BigInteger.valueOf(3);
	public static final BigInteger FOUR = BigInteger.valueOf(4);
}
