/*
 * Models the key recovery response and switches between two wire layouts. A static version shared
 * by every instance picks the path. Under V1_0_X, both decoding and encoding go through
 * OldKeyRecRepContent and are converted with copyFromOld or toOldForm. Under any other version the
 * current layout is used, and a decode that fails falls back to the old layout. The key pair
 * history is the only member whose entry type differs between the layouts, so each conversion
 * rebuilds it entry by entry.
 */
package cmp;

import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.SequenceType;
import asn1.Certificate2;
import protocol.ProtocolVersion;

public class KeyRecRepContent extends SequenceType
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
   * Static, so setVersion changes the layout for all instances at once, including ones already
   * built.
   */
  private static ProtocolVersion version = ProtocolVersion.V1_5_X;
  /**
   * @return Returns the caCerts.
   */
  public Asn1TypedSequenceOf getCaCerts()
  {
    return caCerts;
  }
  public CertifiedKeyPairOld getKeyPairHist(int i)
  {
    // i must lie between 0 and getKeyPairHistSize() minus one. The cast expects entries of type
    // CertifiedKeyPairOld, which is what the constructor and copyFromOld put there.
    return (CertifiedKeyPairOld) keyPairHist.getComponent( i );
  }
  
  public int getKeyPairHistSize()
  {
    return keyPairHist.getComponentCount();
  }
  public Asn1TypedSequenceOf getKeyPairHistList()
  {
    return keyPairHist;
  }
  
  @Override
  public void decodeFrom(Asn1InputStream is ) throws Asn1Exception
  {
    switch (version)
    {
    case V1_0_X:
      OldKeyRecRepContent oldKeyRec = new OldKeyRecRepContent("old.oldCertResponse");
      oldKeyRec.decodeFrom(is);
      copyFromOld(oldKeyRec);
      break;
    default:
      // The start of this structure, kept so the fallback can reread the same bytes and then place
      // the stream correctly.
      int pos = is.getPosition();
      try{
        super.decodeFrom(is);
      } catch (Asn1Exception e)
      {
        // fall back to the old layout and skip exactly the bytes it consumed
        byte[] buffer = is.getBuffer();
        // Copies everything from the saved start to the end of the buffer, and the old decoder
        // reads what it needs from the front.
        int length = buffer.length - pos;
        byte[] oldRequest = new byte[length];
        System.arraycopy( buffer, pos, oldRequest, 0, length );
        OldKeyRecRepContent oldKeyRecResp = new OldKeyRecRepContent("keyRecRepContentOld2");
        oldKeyRecResp.decode( oldRequest );

        byte[] encoded = null;
        try
        {
          // The length of the re-encoded old form is taken as the number of bytes the old layout
          // occupied in the input.
          encoded = oldKeyRecResp.encode();
        } catch (Asn1EncodeException e1)
        {
        }
        // Moves the stream to just past the old structure. Example: with a start of 10, an old
        // encoding of 50 bytes and the failed attempt left at position 25, skip is 10+50-25 = 35
        // and the position ends at 60.
        is.skip( pos + encoded.length - is.getPosition());
        copyFromOld(oldKeyRecResp);
      }
    }
  }

private void copyFromOld(OldKeyRecRepContent oldKeyRec) {
        status.copyFrom( oldKeyRec.getStatus() );
        newSigCert.copyFrom( oldKeyRec.getNewSigCert() );
        caCerts.copyFrom( oldKeyRec.getCaCerts());
        int count = oldKeyRec.getKeyPairHistSize();
        // Cleared first, so entries left by an earlier decode or a partly failed one do not stay
        // ahead of the converted ones.
        keyPairHist.clearComponents();
        for( int i=0; i<count; i++) {
          CertifiedKeyPairOld newCaKeyPair =
            oldKeyRec.getKeyPairHist( i ).toCertifiedKeyPair();
          keyPairHist.addComponent( newCaKeyPair );
        }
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
  
  public KeyRecRepContent()
  {
    status = new PkiStatusInfo( "status" );
    addComponent( status );
    newSigCert = new Certificate2( "newSigCert" );
    // Tag numbers 0, 1 and 2 follow the [n] markers in the ASN.1 text above.
    newSigCert.setTag(128, 0,2,true);
    addComponent( newSigCert );

    caCerts = new Asn1TypedSequenceOf( "caCerts" );
    caCerts.setComponentClass( Certificate2.class ); 
    caCerts.setTag(128, 1,2,true);
    addComponent( caCerts );
    
    keyPairHist = new Asn1TypedSequenceOf("keyPairHist");
    keyPairHist.setComponentClass( CertifiedKeyPairOld.class ); 
    keyPairHist.setTag(128, 2,2,true);
    addComponent( keyPairHist);
  }
  public static void setVersion(ProtocolVersion version) {
    KeyRecRepContent.version = version;
  }
  
  public OldKeyRecRepContent toOldForm() 
  {
    OldKeyRecRepContent oldKeyRecRepContent = 
      new OldKeyRecRepContent("KeyRecRepContentOld");
    
    oldKeyRecRepContent.getStatus().copyFrom(status);
    oldKeyRecRepContent.getNewSigCert().copyFrom(newSigCert);
    oldKeyRecRepContent.getCaCerts().copyFrom(caCerts);
    oldKeyRecRepContent.getKeyPairHistList().clearComponents();
    int count = getKeyPairHistSize();
    for (int i =0; i<count; i++) {
      CertifiedKeyPair  certifiedKeyRecRepContent = 
        getKeyPairHist(i).toCertifiedKeyPairOld();
      oldKeyRecRepContent.getKeyPairHistList().addComponent( certifiedKeyRecRepContent );
    }

    return oldKeyRecRepContent;
  }
  @Override
  public byte [] encodeContent() throws Asn1EncodeException
  {
    // Under V1_0_X only the content bytes of the old form are returned. Otherwise the components
    // are concatenated in the order the constructor added them.
    switch (version)
    {
    case V1_0_X:
      return toOldForm().encodeContent();
    default :
      return concatenate(encodeComponents());
    }
      
  }
  
  public KeyRecRepContent(String identifier)
  {
    this();
    setIdentifier( identifier );
  }
  
  
}
