package app.asn1.records;

import com.zentafen.security.asn1.Asn1Boolean;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.PrintableStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * Revocation record for a key. The sequence number and key id are required; reason and access may
 * be omitted.
 */
public class AccessRevocation extends SequenceType
{
  private AsnInteger sequenceNo = new AsnInteger("sequenceNo");
  private OctetStringType keyId;
  private PrintableStringType reason;
  private Asn1Boolean access;

  public AccessRevocation()
  {
    super();
    // The order of the addComponent calls is the field order of the SEQUENCE: sequenceNo, keyId,
    // reason, access.
    addComponent(sequenceNo);
    // KEY IDENTIFIER
    keyId = new OctetStringType("keyId");
    addComponent(keyId);
    // REASON
    reason = new PrintableStringType("reason");
    addComponent(reason);
    // OPTIONAL
    reason.setOptional(true);
    // ACCESS
    access = new Asn1Boolean("access");
    addComponent(access);
    // OPTIONAL
    access.setOptional(true);
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.5.5");
    return oid;
  }

  /**
   * Return the 'access' component
   *
   * @return
   */
  public Asn1Boolean getAccess()
  {
    // There are no setters. Values are set on the component these getters return, which is the
    // record's own field.
    return access;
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
   * Return the 'reason' component
   *
   * @return
   */
  public PrintableStringType getReason()
  {
    return reason;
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

  /**
   * Constructor that sets identifier
   *
   * @param identifier component identifier
   */
  public AccessRevocation(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
