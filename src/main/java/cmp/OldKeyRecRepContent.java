package cmp;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.SequenceType;
import asn1.Certificate2;

/**
 * Older key recovery response layout with the same ASN.1 shape, except that keyPairHist holds
 * CertifiedKeyPair entries. KeyRecRepContent converts to and from this form.
 */
public class OldKeyRecRepContent extends SequenceType
{
  /*
  KeyRecRepContent ::= SEQUENCE {
  status                  PkiStatusInfo,
  newSigCert          [0] Certificate                OPTIONAL,
  caCerts             [1] SEQUENCE SIZE (1..MAX) OF Certificate OPTIONAL,
  keyPairHist         [2] SEQUENCE SIZE (1..MAX) OF CertifiedKeyPair OPTIONAL
}
  */
  private PkiStatusInfo status;
  
  private Certificate2 newSigCert;
  
  private Asn1TypedSequenceOf caCerts;
  
  private Asn1TypedSequenceOf keyPairHist;
  
  /**
   * @return Returns the caCerts.
   */
  public Asn1TypedSequenceOf getCaCerts()
  {
    return caCerts;
  }
  public CertifiedKeyPair getKeyPairHist(int i)
  {
    // The cast holds because the constructor sets CertifiedKeyPair as the component class.
    return (CertifiedKeyPair) keyPairHist.getComponent( i );
  }
  
  public int getKeyPairHistSize()
  {
    return keyPairHist.getComponentCount();
  }
  public Asn1TypedSequenceOf getKeyPairHistList()
  {
    return keyPairHist;
  }
  /**
   * @return Returns the newSigCert.
   */
  public Certificate2 getNewSigCert()
  {
    return newSigCert;
  }
  /**
   * @return Returns the status.
   */
  public PkiStatusInfo getStatus()
  {
    return status;
  }
  
  public OldKeyRecRepContent()
  {
    status = new PkiStatusInfo( "status" );
    addComponent( status );
    newSigCert = new Certificate2( "newSigCert" );  
    // Tag numbers follow the [n] markers above and must stay equal to KeyRecRepContent's, because
    // both classes decode the same bytes.
    newSigCert.setTag(128, 0,2,true);
    addComponent( newSigCert );

    caCerts = new Asn1TypedSequenceOf( "caCerts" );
    caCerts.setComponentClass( Certificate2.class ); 
    caCerts.setTag(128, 1,2,true);
    addComponent( caCerts );
    
    keyPairHist = new Asn1TypedSequenceOf("keyPairHist");
    keyPairHist.setComponentClass( CertifiedKeyPair.class ); 
    keyPairHist.setTag(128, 2,2,true);
    addComponent( keyPairHist);
  }
  
  @Override
  public byte [] encodeContent() throws Asn1EncodeException
  {
    return concatenate(encodeComponents());
  }
  
  public OldKeyRecRepContent(String identifier)
  {
    this();
    setIdentifier( identifier );
  }
  
  
}
