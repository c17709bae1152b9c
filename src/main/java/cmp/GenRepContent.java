/*
 * Holds a sequence of InfoTypeAndValue entries, the same element type GenMsgContent uses.
 */
package cmp;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class GenRepContent extends Asn1TypedSequenceOf
{
  public GenRepContent()
  {
    setComponentClass( InfoTypeAndValue.class );
  }
  
  public GenRepContent(String identifier)
  {
    this();
    setIdentifier( identifier );
  }
}
