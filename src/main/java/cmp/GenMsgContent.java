/*
 * Holds a sequence of InfoTypeAndValue entries, each choosing its value type from its own
 * infoType.
 */
package cmp;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class GenMsgContent extends Asn1TypedSequenceOf
{
  public GenMsgContent()
  {
    setComponentClass( InfoTypeAndValue.class );
  }
  
  public GenMsgContent(String identifier)
  {
    this();
    setIdentifier( identifier );
  }
}
