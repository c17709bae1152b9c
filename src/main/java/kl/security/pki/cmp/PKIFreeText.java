/*
 * PKIFreeText: a SEQUENCE OF UTF8String that must hold at least one string, with an optional field
 * name.
 */
package kl.security.pki.cmp;

import kl.security.asn1.SequenceOf;
import kl.security.asn1.UTF8String;

public class PKIFreeText  extends SequenceOf
{
  public PKIFreeText()
  {
    setComponentClass( UTF8String.class );
    setMinimumSize( 1 );
  }
  
  public PKIFreeText(String identifier)
  {
    this();
    setIdentifier( identifier );
  }

}
