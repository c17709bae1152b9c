/*
 * Models an integer version whose text form maps 0, 1 and 2 to v1, v2 and v3.
 */
package asn1;

import com.zentafen.security.asn1.AsnInteger;
import java.math.BigInteger;

public class KeyVersion extends AsnInteger
{
	public static final BigInteger V1 = new BigInteger("0");
	public static final BigInteger V2 = new BigInteger("1");
	public static final BigInteger V3 = new BigInteger("2");
	public KeyVersion()
	{}

	@Override
	public String toString()
	{
		// Compares the value with the constants, so value 1 prints v2. Any other value, including
		// one that is not a BigInteger, falls back to the integer's own text.
		if(V1.equals(this.getValue()))
		{
			return "v1";
		}
		else if(V2.equals(this.getValue()))
		{
			return "v2";
		}
		else if(V3.equals(this.getValue()))
		{
			return "v3";
		}
		else
		{
			return super.toString();
		}
	}

	public KeyVersion(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
