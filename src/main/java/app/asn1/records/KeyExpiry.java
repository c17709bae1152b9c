package app.asn1.records;

import com.zentafen.security.asn1.Asn1UtcTime;
import com.zentafen.security.asn1.Asn1Utf8String;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import java.util.Date;

/**
 * Expiry record for a key: sequence number, key id, end time and an optional reason. Unlike most
 * records here, it has setters that take plain Java values.
 */
public class KeyExpiry extends SequenceType
{
  private AsnInteger sequenceNo = new AsnInteger("sequenceNo");
  private OctetStringType keyId;
  private Asn1UtcTime notAfter;
  private Asn1Utf8String reason;

  public KeyExpiry()
  {
    super();
    addComponent(sequenceNo);
    // KEYID
    keyId = new OctetStringType("keyId");
    addComponent(keyId);
    // NOT AFTER
    notAfter = new Asn1UtcTime("notAfter");
    addComponent(notAfter);
    // REASON
    reason = new Asn1Utf8String("reason");
    addComponent(reason);
    // Only reason may be absent; sequenceNo, keyId and notAfter are required.
    reason.setOptional(true);
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.5.7");
    return oid;
  }

  /**
   * Return the 'keyId' component
   *
   * @return
   */
  public byte[] getKeyId()
  {
    // The cast throws ClassCastException if the stored value is not a byte array.
    return (byte[]) keyId.getValue();
  }

  /**
   * Return the 'notAfter' component
   *
   * @return
   */
  public Date getNotAfter()
  {
    // The cast throws ClassCastException if the stored value is not a Date.
    return (Date) notAfter.getValue();
  }

  /**
   * Return the 'reason' component
   *
   * @return
   */
  public Asn1Utf8String getReason()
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
   * Set the 'keyId' component
   *
   * @param keyId OctetString
   */
  public void setKeyId(byte[] keyId)
  {
    this.keyId.setValue(keyId);
  }

  /**
   * Set the 'notAfter' component
   *
   * @param notAfter UtcTime
   */
  public void setNotAfter(Date notAfter)
  {
    this.notAfter.setValue(notAfter);
  }

  /**
   * Set the 'reason' component
   *
   * @param reason UTF8String
   */
  public void setReason(String reason)
  {
    this.reason.setValue(reason);
  }

  /**
   * Set the 'sequenceNo' component
   *
   * @param sequenceNo Integer
   */
  public void setSequenceNo(int sequenceNo)
  {
    // fromInt turns the Java int into the form AsnInteger stores.
    this.sequenceNo.setValue(AsnInteger.fromInt(sequenceNo));
  }

  /**
   * Constructor that sets identifier
   *
   * @param identifier component identifier
   */
  public KeyExpiry(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
