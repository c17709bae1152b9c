/*
 * Builds the PKIStatusInfo sequence in the schema below: a required status integer, then optional
 * free text and an optional failure bit string, added in that order. Callers set the status alone
 * or together with one text line. The getters return the same component objects held by this
 * sequence, so changes made through them change this sequence.
 */
package kl.security.pki.cmp;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.BitString;
import kl.security.asn1.UTF8String;
import kl.security.asn1.Sequence;
import kl.security.asn1.AbstractCharacterString;

/*
PKIStatusInfo ::= SEQUENCE {
    status        PKIStatus,
    statusString    PKIFreeText OPTIONAL,
    failInfo        PKIFailureInfo    OPTIONAL  }
*/


public class PKIStatusInfo  extends Sequence
{
  private AsnInteger status;
  private PKIFreeText statusString;
  private BitString failInfo;

  public BitString getFailInfo()
  {
    return failInfo;
  }

  public AsnInteger getStatus()
  {
    return status;
  }

  public PKIFreeText getStatusString()
  {
    return statusString;
  }

  public void setStatusValue( int i )
  {
    status.setValue( java.math.BigInteger.valueOf( i ));
  }
  
  /**
   * Each call appends another UTF8String to statusString, so two calls leave two lines of text,
   * while the status is simply overwritten.
   */
  public void setStatusAndText( int i, String text) 
  {
    status.setValue( java.math.BigInteger.valueOf( i ));
    AbstractCharacterString statusText = new UTF8String();
    statusText.setValue( text );
    statusString.addComponent( statusText );
  }
  
  public PKIStatusInfo()
  {
    status = new AsnInteger( "status" );
    addComponent( status );

    statusString = new PKIFreeText( "statusString" );
    statusString.setOptional( true );
    addComponent( statusString );
  
    failInfo = new BitString( "failInfo" );
    failInfo.setOptional( true );
    addComponent( failInfo );
  }
  
  public PKIStatusInfo(String identifier)
  {
    this();
    setIdentifier( identifier );
  }

}
