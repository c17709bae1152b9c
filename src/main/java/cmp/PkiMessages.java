/*
 * A sequence whose elements are each decoded as a full PkiMessage.
 */
package cmp;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class PkiMessages extends Asn1TypedSequenceOf
{
  public PkiMessages()
  {
    setComponentClass( PkiMessage.class );
  }
  
  public PkiMessages(String identifier)
  {
    this();
    setIdentifier( identifier );
  }

}
