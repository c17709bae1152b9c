package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * Sequence number plus key id. The key id component has no name.
 */
public class KeyIdRecord extends SequenceType
{
  private AsnInteger sequenceNo = new AsnInteger("sequenceNo");
  private OctetStringType keyId;

  public KeyIdRecord()
  {
    // The identifier is fixed to KeyIdRecord's own class name, even in a subclass.
    // ExtendedResponse uses the runtime class instead.
    super();
    addComponent(sequenceNo);
    keyId = new OctetStringType();
    addComponent(keyId);
    // set identifier as class name
    setIdentifier(KeyIdRecord.class.getName());
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.5.11");
    return oid;
  }

  /**
   * Return the 'keyId' component
   *
   * @return
   */
  public OctetStringType getKeyId()
  {
    return keyId;
  }

  /**
   * Return the 'sequenceNo' component
   *
   * @return
   */
  public AsnInteger getSequenceNo()
  {
    return sequenceNo;
  }
}
