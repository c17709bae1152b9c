/*
 * Models a signed structure as an ASN.1 sequence of three components in fixed order: the content
 * to be signed, a signature algorithm identifier and a signature octet string. The no-argument
 * constructor reserves slot 0 so that setToBeSigned can fill it later, and every other constructor
 * runs it first. Subclasses install their own content through setToBeSigned and read it back
 * through getToBeSigned.
 */
package kl.security.pki.gb.kmV2;

import kl.security.asn1.AsnObject;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.SignatureAlgorithmIdentifier;

public class OccaSIGNED extends Sequence {

  private AsnObject mToBeSigned = null;
  private OctetString mSignature;
  private SignatureAlgorithmIdentifier mAlgorithmIdentifier;

  public OccaSIGNED() {
    // Null placeholder holding index 0 for the content, so the algorithm identifier and signature
    // sit at indexes 1 and 2.
    addComponent( (AsnObject) null);
    mAlgorithmIdentifier = new SignatureAlgorithmIdentifier("algorithmIdentifier");
    addComponent(mAlgorithmIdentifier);
    mSignature = new OctetString("signature");
    addComponent(mSignature);
  }

  public AlgorithmIdentifier getAlgorithmIdentifier() {
    return mAlgorithmIdentifier;
  }

  public OctetString getSignature() {
    return mSignature;
  }

  public AsnObject getToBeSigned() {
    return mToBeSigned;
  }

  public void setAlgorithmIdentifierValues(ObjectIdentifier aAlgorithm,
                                           AsnObject aParameters) {
    // The OID is copied into the algorithm object created in the constructor rather than replacing
    // it, so the component already added to the sequence is the one that changes.
    mAlgorithmIdentifier.getAlgorithm().copy(aAlgorithm);
    mAlgorithmIdentifier.getParameters().setActual(
        aParameters);
  }

  /**
   * Keeps the field and component 0 pointing at the same object; getToBeSigned returns null until
   * this is called.
   */
  public void setToBeSigned(AsnObject aToBeSigned) {
    mToBeSigned = aToBeSigned;
    setComponent(mToBeSigned, 0);
  }

  public OccaSIGNED(String aIdentifier) {
    this();
    setIdentifier(aIdentifier);
  }

  public OccaSIGNED(AsnObject aToBeSigned) {
    this();
    setToBeSigned(aToBeSigned);
  }

  public OccaSIGNED(AsnObject aToBeSigned, String aIdentifier) {
    this(aToBeSigned);
    setIdentifier(aIdentifier);
  }


}
