/*
 * Models one revoked-certificate entry: a serial number, a revocation date held as a time choice,
 * and optional entry extensions. Each component is created with its own identifier and added in
 * the order the definition lists them. The getters return these component objects.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

/**
 * RevokedCertificate ::= SEQUENCE {
 * userCertificate CertificateSerialNumber,
 * revocationDate Time,
 * crlEntryExtensions Extensions OPTIONAL }
 */
public class RevokedCertificate extends SequenceType {
  private CertificateSerialNumber certificateSerialNumber;
  private TimeChoice revocationDate;
  private Extensions crlEntryExtensions;

  public RevokedCertificate() {
    certificateSerialNumber = new CertificateSerialNumber("certificateSerialNumber");
    addComponent(certificateSerialNumber);
    revocationDate = new TimeChoice("revocationDate");
    addComponent(revocationDate);
    crlEntryExtensions = new Extensions("crlEntryExtensions");
    // Only the extensions are marked optional; the serial number and revocation date are not.
    crlEntryExtensions.setOptional(true);
    addComponent(crlEntryExtensions);
  }


  public Extensions getCrlEntryExtensions() {
    return crlEntryExtensions;
  }

  public TimeChoice getRevocationDate() {
    return revocationDate;
  }

  public CertificateSerialNumber getCertificateSerialNumber() {
    return certificateSerialNumber;
  }

  /**
   * Runs the no-argument constructor first, so all three components exist before the identifier is
   * set.
   */
  public RevokedCertificate(String id) {
    this();
    setIdentifier(id);
  }

}
