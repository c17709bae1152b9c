package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import cmp.PkiStatusInfo;

/**
 * Sequence number paired with a PkiStatusInfo. ResultStatus and StatusRecord2 have the same
 * layout, so only the OID from template() tells these records apart.
 */
public class SequenceStatus extends SequenceType
{
  private AsnInteger sequenceNo = new AsnInteger("sequenceNo");
  private PkiStatusInfo status;

  public SequenceStatus()
  {
    super();
    addComponent(sequenceNo);
    status = new PkiStatusInfo("status");
    addComponent(status);
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    // A new ObjectIdentifier2 is built on every call, so a caller may change the returned one
    // without affecting other callers.
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.5.8");
    return oid;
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
   * Return the 'status' component
   *
   * @return
   */
  public PkiStatusInfo getStatus()
  {
    return status;
  }

  /**
   * Constructor that sets identifier
   *
   * @param identifier component identifier
   */
  public SequenceStatus(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
