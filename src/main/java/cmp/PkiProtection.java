/*
 * A plain bit string, and the second constructor only adds an identifier.
 */
package cmp;

import com.zentafen.security.asn1.BitString;

public class PkiProtection extends BitString
{
  public PkiProtection()
  {
  }

  public PkiProtection(String identifier)
  {
    this();
    setIdentifier( identifier );
  }

}
