package kl.security.pki.x509;

import kl.security.asn1.BitString;

public class ReasonFlags
    extends BitString
{
	/**
	 * Constants are bit positions; position 7 has no constant here, so REMOVEFROMCRL is 8.
	 */
	public static final int 
		UNSPECIFIED = 0, 
		KEYCOMPROMISE = 1,
		CACOMPROMISE = 2,
		AFFILIATIONCHANGED = 3,
		SUPERSEDED = 4, 
		CESSATIONOFOPERATION = 5,
		CERTIFICATEHOLD = 6,
		REMOVEFROMCRL = 8,
		PRIVILEGEWITHDRAWN = 9,
		AACOMPROMISE = 10;

    public ReasonFlags()
    {
        super();
    }

	/**
	 * Returns the index of the first set bit, or UNSPECIFIED if none is set.
	 */
	public int getReason(){
		// With several bits set, only the lowest index is reported. An empty bit string also
		// yields UNSPECIFIED, the same result as bit 0 set.
		for (int i=0; i<getBitCount(); i++) {
			if(getBit(i)){
				return i;
			}
		}
		
		return UNSPECIFIED;
	}
	
    /**
     * Constructor with a single parameter.
     */

    public ReasonFlags(String i_identifier)
    {
        this();
        setIdentifier(i_identifier);
    }
}
