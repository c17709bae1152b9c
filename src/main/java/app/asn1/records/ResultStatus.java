package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import cmp.PkiStatusInfo;

/**
 * Sequence number with a PkiStatusInfo. Its layout matches SequenceStatus and StatusRecord2; only
 * the OID from template() differs.
 */
public class ResultStatus extends SequenceType
{
  private AsnInteger sequenceNo = new AsnInteger("sequenceNo");
  private PkiStatusInfo status;

  public ResultStatus()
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
    // A fresh ObjectIdentifier2 is created on each call, so callers may modify it.
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.5.6");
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
  public ResultStatus(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
