/*
 * Models an issuer-and-serial sequence of three components, added in the order the definition
 * lists them. Only issuerUID is marked optional. The getters return the component objects
 * themselves, for filling or reading.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

/**
 *  IssuerSerial ::= SEQUENCE {
 *     issuer                   GeneralNames,
 *     serial                   CertificateSerialNumber,
 *     issuerUID                UniqueIdentifier OPTIONAL }
 */
public class IssuerSerial extends SequenceType {
  /**
   * Initialized at its declaration, which Java runs before the constructor body, so issuer is
   * already non-null when it is added as the first component.
   */
  private GeneralNames issuer = new GeneralNames("GeneralNames");
  private CertificateSerialNumber serial;
  private UniqueIdentifier issuerUID;

  public IssuerSerial() {
    addComponent(issuer);
    serial = new CertificateSerialNumber("CertificateSerialNumber");
    addComponent(serial);
    issuerUID = new UniqueIdentifier("UniqueIdentifier");
    issuerUID.setOptional(true);
    addComponent(issuerUID);
  }

  public GeneralNames getIssuer() {
    return issuer;
  }

  public UniqueIdentifier getIssuerUID() {
    return issuerUID;
  }

  public CertificateSerialNumber getSerial() {
    return serial;
  }

  /**
   * Chains to the no-argument constructor so the components are registered before the identifier
   * is set.
   */
  public IssuerSerial(String id){
    this();
    setIdentifier(id);
  }
}
