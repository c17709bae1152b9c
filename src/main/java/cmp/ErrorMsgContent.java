/*
 * Models an error message body as a required status info followed by an optional integer error
 * code and optional free-text details, in that order. The getters return the same objects added to
 * the sequence, so reading or filling them acts on what is encoded and decoded.
 */
package cmp;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

public class ErrorMsgContent extends SequenceType
{

  public AsnInteger getErrorCode()
  {
    return errorCode;
  }

  public PkiFreeText getErrorDetails()
  {
    return errorDetails;
  }

  public PkiStatusInfo getStatusInfo()
  {
    return statusInfo;
  }

  private PkiStatusInfo statusInfo;
  private AsnInteger errorCode;
  private PkiFreeText errorDetails;

  public ErrorMsgContent()
  {
    statusInfo = new PkiStatusInfo( "pKIStatusInfo" );
    addComponent( statusInfo );
    errorCode = new AsnInteger( "errorCode" );
    errorCode.setOptional( true );
    addComponent( errorCode );
    errorDetails = new PkiFreeText( "errorDetails" );
    errorDetails.setOptional( true );
    addComponent( errorDetails );
  }
  
  public ErrorMsgContent(String identifier)
  {
    this();
    setIdentifier( identifier );
  }

}
