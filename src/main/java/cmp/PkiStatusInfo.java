/*
 * Models status info as a required status followed by optional free text and failure bits. Two
 * setters fill it from plain Java values.
 */
package cmp;

import com.zentafen.security.asn1.Asn1Utf8String;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.StringType;

/*
PKIStatusInfo ::= SEQUENCE {
    status        PKIStatus,
    statusString    PKIFreeText OPTIONAL,
    failInfo        PKIFailureInfo    OPTIONAL  }
*/


public class PkiStatusInfo  extends SequenceType
{
  private PkiStatus status;
  private PkiFreeText statusString;
  private PkiFailureInfo failInfo;

  public PkiFailureInfo getFailInfo()
  {
    return failInfo;
  }

  public PkiStatus getStatus()
  {
    return status;
  }

  public PkiFreeText getStatusString()
  {
    return statusString;
  }

  public void setStatusValue( int i )
  {
    // The int is converted exactly to BigInteger before it is set, so negative values pass through
    // as well.
    status.setValue( java.math.BigInteger.valueOf( i ));
  }
  
  public void setStatusAndText( int i, String text) 
  {
    status.setValue( java.math.BigInteger.valueOf( i ));
    StringType statusText = new Asn1Utf8String();
    statusText.setValue( text );
    // Appends rather than replaces. Calling with "a" and then "b" leaves status at the second
    // value and statusString holding both strings.
    statusString.addComponent( statusText );
  }
  
  public PkiStatusInfo()
  {
    status = new PkiStatus( "status" );
    addComponent( status );

    statusString = new PkiFreeText( "statusString" );
    statusString.setOptional( true );
    addComponent( statusString );
  
    failInfo = new PkiFailureInfo( "failInfo" );
    failInfo.setOptional( true );
    addComponent( failInfo );
  }
  
  public PkiStatusInfo(String identifier)
  {
    this();
    setIdentifier( identifier );
  }

}
