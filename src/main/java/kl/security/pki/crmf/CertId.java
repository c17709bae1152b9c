package kl.security.pki.crmf;

import kl.security.pki.x509.GeneralName;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

/**
 * Certificate identifier.
 * This structure defines the identification of a certificate.
 * 
 * <pre>
 *  Name                Type
 * issuer              GeneralName
 * serialNumber         Integer
 * </pre>
 */
public class CertId extends Sequence
{
  private GeneralName issuer;
  private AsnInteger serialNumber;
	/**
	 * Issuer name is followed by serial number. Both are required and neither has a context tag.
	 */
	public CertId()
  {

    issuer =
      new GeneralName("issuer");
    addComponent(issuer);

    serialNumber =
      new AsnInteger("serialNumber");
    addComponent(serialNumber);

  }

  // get methods

  public GeneralName getIssuer()
  {
    return issuer;
  }
  public AsnInteger getSerialNumber()
  {
    return serialNumber;
  }

  public CertId(
    String identifier)
  {
    // Builds the components first, then names the element.
    this();
    setIdentifier(identifier);
  }
}
