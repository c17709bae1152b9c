package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import cmp.PkiStatusInfo;

/**
 * Sequence number with a PkiStatusInfo, the same layout as SequenceStatus and ResultStatus. The
 * OID from template() is what differs.
 */
public class StatusRecord2 extends SequenceType
{
  private AsnInteger sequenceNo = new
    AsnInteger("sequenceNo");
  private PkiStatusInfo status;

  public StatusRecord2()
  {
    super();
    addComponent(sequenceNo);
    // STATUS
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
    // Each call returns a new ObjectIdentifier2, so callers may modify it freely.
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.5.10");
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
  public StatusRecord2(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
