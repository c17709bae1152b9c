/*
 * A sequence of UTF-8 strings that must hold at least one element, enforced through its minimum
 * count.
 */
package cmp;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.Asn1Utf8String;

public class PkiFreeText  extends Asn1TypedSequenceOf
{
  public PkiFreeText()
  {
    setComponentClass( Asn1Utf8String.class );
    setMinCount( 1 );
  }
  
  public PkiFreeText(String identifier)
  {
    this();
    setIdentifier( identifier );
  }

}
