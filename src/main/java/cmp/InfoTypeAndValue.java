/*
 * Pairs an object identifier with a value whose concrete ASN.1 type depends on that identifier.
 * The constructor hooks a visitor onto infoType. When the visitor fires, it goes through
 * dispatchInfoType into selectInfoValue, which installs a new element of the matching class as
 * infoValue's actual content. A few identifiers from CaOids and RegOids are matched directly, and
 * any other one is looked up in OidRegistry and built by reflection.
 */
package cmp;

import app.asn1.records.OidRegistry;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import crmf.CertId;
import crmf.RegOids;
import pki.request.CaRequest;
import pki.request.CertRevocationRequest;
import pki.request.CertSignRequest;
import pki.request.CaOids;
import pki.request.UserInfo;

/*
InfoTypeAndValue ::= SEQUENCE {
   infoType               OBJECT IDENTIFIER,
   infoValue              ANY DEFINED BY infoType  OPTIONAL
}
*/

public class InfoTypeAndValue extends SequenceType
{
  public ObjectIdentifier2 getInfoType()
  {
    return infoType;
  }

  public Asn1Any getInfoValue()
  {
    return infoValue;
  }

  private ObjectIdentifier2 infoType;
  private Asn1Any infoValue;

  public InfoTypeAndValue()
  {
    infoType = new ObjectIdentifier2( "infoType" );
    addComponent( infoType );
    infoValue = new Asn1Any( "infoValue" );
    infoValue.setOptional( true );
    addComponent( infoValue );

    // once the infoType is known, pick the matching structure for infoValue
    infoType.acceptChildren( new Asn1Visitor()
        {
          @Override
          public void visit( Asn1Element element ) throws Asn1Exception
          {
            dispatchInfoType(InfoTypeAndValue.this, (ObjectIdentifier2) element);
          }});
  }
  
  /**
   * Forwards to the private selector, so the choice is made against x's own infoValue.
   */
  public static void dispatchInfoType(InfoTypeAndValue x, ObjectIdentifier2 type) throws Asn1Exception
  {
    x.selectInfoValue( type );
  }

  private void selectInfoValue( ObjectIdentifier2 type ) throws Asn1Exception
  {
    // Must run before the comparisons below, which read identifier fields of CaOids.
    CaOids.ensureLoaded();

    // The fixed identifiers are checked first, so an identifier that is also registered in
    // OidRegistry still gets the class chosen here.
    if (type.equals( CaOids.caCertReq))
      infoValue.setActual( new CaRequest("caCertReq") );
    else if (type.equals( CaOids.escrowReq ))
      infoValue.setActual( new CertSignRequest( "escrowRequest") );
    else if (type.equals( CaOids.certRevReq ))
      infoValue.setActual( new CertRevocationRequest( "recoverRequest") );
    else if (type.equals( CaOids.userInfo ))
      infoValue.setActual( new UserInfo( "userInfo" ) );
    else if (type.equals( RegOids.OLD_CERT_ID ))
      infoValue.setActual( new CertId( "certId" ) );
    else
    { 
      // An identifier found neither in the fixed list nor in the registry gives null here, and
      // decoding stops with an Asn1Exception naming it.
      Class c = OidRegistry.classForOid( type );
      if (c == null)
        throw new Asn1Exception( "unimplemented ContentType " + type.toString() );
      try
      {
        // The registered class needs a reachable no-argument constructor and must be an
        // Asn1Element, or the cast throws ClassCastException. Reflection failures are printed and
        // then rethrown as Asn1Exception.
        infoValue.setActual( (Asn1Element) c.newInstance());
      } catch (InstantiationException e)
      {
        e.printStackTrace();
        throw new Asn1Exception( "InstantiationException of ContentType " + type.toString() );
      } catch (IllegalAccessException e)
      {
        e.printStackTrace();
        throw new Asn1Exception( "IllegalAccessException of ContentType " + type.toString() );
      }
    }
    
  }


  public InfoTypeAndValue(String identifier)
  {
    this();
    setIdentifier( identifier );
  }

}
