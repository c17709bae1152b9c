/*
 * Models a version integer whose text form maps 0, 1 and 2 to v1, v2 and v3.
 */
package asn1;

import com.zentafen.security.asn1.AsnInteger;
import java.math.BigInteger;

/**
 * 类型 Version
 *
 */
public class Version extends AsnInteger
{
	public static final BigInteger V1 = new BigInteger("0");
	public static final BigInteger V2 = new BigInteger("1");
	public static final BigInteger V3 = new BigInteger("2");
	
	public Version()
	{}

	@Override
	public String toString()
	{
		// Value 0 prints v1. Anything not equal to one of the three constants, such as 5, prints
		// through the inherited toString.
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

	public Version(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
