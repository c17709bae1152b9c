package crmf;

import asn1.GeneralName;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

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
public class CertId extends SequenceType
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
