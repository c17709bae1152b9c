package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.Enumerated;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * An enumerated service type followed by two key ids, all required.
 */
public class ServiceRequest extends SequenceType
{
  private Enumerated serviceType = new Enumerated("serviceType");
  private OctetStringType keyId;
  private OctetStringType targetKeyId;

  public ServiceRequest()
  {
    super();
    addComponent(serviceType);
    keyId = new OctetStringType("keyId");
    addComponent(keyId);
    // Both octet strings carry the identifier "keyId". Only their position and the two getters
    // tell them apart.
    targetKeyId = new OctetStringType("keyId");
    addComponent(targetKeyId);
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.4.7");
    return oid;
  }

  /**
   * Return the second 'keyId' component
   *
   * @return
   */
  public OctetStringType getTargetKeyId()
  {
    return targetKeyId;
  }

  /**
   * Return the first 'keyId' component
   *
   * @return
   */
  public OctetStringType getKeyId()
  {
    return keyId;
  }

  /**
   * Return the 'serviceType' component
   *
   * @return
   */
  public AsnInteger getServiceType()
  {
    // The Enumerated is returned through its supertype AsnInteger.
    return serviceType;
  }

  /**
   * Constructor that sets identifier
   *
   * @param identifier component identifier
   */
  public ServiceRequest(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
