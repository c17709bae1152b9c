package cmp;

import com.zentafen.security.asn1.BitString;

public class PkiFailureInfo extends BitString
{
  public PkiFailureInfo() 
  {
  }

  // index of the first set bit, or 0 when no bit is set
  public int firstSetBit()
  {
    for (int i=0; i<getBitLength(); i++)
    {
      if (getBit(i))
        return i;
    }
    // A message with only bit 0 set also returns 0, so the result alone cannot tell that apart
    // from no bits set.
    return 0;
  }
  
  public PkiFailureInfo(String id)
  {
    this();
    setIdentifier( id );
  }
}
