/*
 * Models a protocol version integer whose text form maps 0, 1 and 2 to v1, v2 and v3.
 */
package asn1;

import com.zentafen.security.asn1.AsnInteger;
import java.math.BigInteger;

public class ProtocolVersion extends AsnInteger
{
	public static final BigInteger V1 = new BigInteger("0");
	public static final BigInteger V2 = new BigInteger("1");
	public static final BigInteger V3 = new BigInteger("2");

	public ProtocolVersion()
	{}

	@Override
	public String toString()
	{
		// Value 2 matches V3 and prints v3. Values outside 0 to 2, or non-BigInteger values, use
		// the inherited text.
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

	public ProtocolVersion(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
