package app.asn1.records;

import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;
import app.certificate.CertificationRequest;

/**
 * Pairs a key identifier with a CertificationRequest. Both are required, and the record has no
 * sequence number.
 */
public class Pkcs10Request extends SequenceType
{
  private OctetStringType keyid = new OctetStringType("keyid");
  private CertificationRequest pkcs10;

  public Pkcs10Request()
  {
    super();
    // keyid is added before pkcs10, which fixes their order in the SEQUENCE.
    addComponent(keyid);
    pkcs10 = new CertificationRequest("pkcs10");
    addComponent(pkcs10);
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.4.6");
    return oid;
  }

  /**
   * Return the 'keyid' component
   *
   * @return
   */
  public OctetStringType getKeyId()
  {
    return keyid;
  }

  /**
   * Return the 'pkcs10' component
   *
   * @return
   */
  public CertificationRequest getPkcs10()
  {
    return pkcs10;
  }

  /**
   * Constructor that sets identifier
   *
   * @param identifier component identifier
   */
  public Pkcs10Request(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
