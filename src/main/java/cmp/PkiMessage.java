/*
 * Models one CMP message with an untagged header and body, then the protection bit string under
 * tag 0 and extra certificates under tag 1, registered in that encoding order. The getters return
 * the registered members themselves.
 */
package cmp;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.SequenceType;
import asn1.Certificate2;

/*
PKIMessage ::= SEQUENCE {
    header           PKIHeader,
    body             PKIBody,
    protection   [0] PKIProtection               OPTIONAL,
    extraCerts   [1] SEQUENCE SIZE (1..MAX) OF CMPCertificate OPTIONAL
}
*/

public class PkiMessage extends SequenceType
{
  private PkiHeader header;
  private PkiBody body;
  private PkiProtection protection;
  private Asn1TypedSequenceOf extraCerts;

  public PkiBody getBody()
  {
    return body;
  }

  public PkiHeader getHeader()
  {
    return header;
  }

  public PkiProtection getProtection()
  {
    return protection;
  }

  public PkiMessage()
  {
    header = new PkiHeader( "header" );
    addComponent( header );

    body = new PkiBody( "body" );
    addComponent( body );

    protection = new PkiProtection( "protection" );
    protection.setTag( 128, 0, 2, true );
    addComponent( protection );

    extraCerts = new Asn1TypedSequenceOf( "extraCerts" );
    
    extraCerts.setTag( 128, 1, 2, true );
    extraCerts.setComponentClass( Certificate2.class ); 
    // Matches SIZE (1..MAX), and each entry is built as Certificate2.
    extraCerts.setMinCount( 1 ); 
    addComponent( extraCerts );
  }
  
  public PkiMessage(String identifier)
  {
    this();
    setIdentifier( identifier );
  }
}
