package app.asn1.records;

import com.zentafen.security.asn1.Asn1UtcTime;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import pki.request.RequestContentSequence;
import cmp.PkiStatusInfo;

/**
 * Sequence number and status, then two unnamed UTC times and a tagged RequestContentSequence.
 * There is no identifier constructor, so the identifier always comes from the runtime class name,
 * which is a subclass's name when subclassed.
 */
public class ExtendedResponse extends SequenceType
{
  private AsnInteger sequenceNo = new AsnInteger("sequenceNo");
  private PkiStatusInfo status;
  private Asn1UtcTime primary;
  private Asn1UtcTime secondary;
  private RequestContentSequence tag;

  public ExtendedResponse()
  {
    super();
    addComponent(sequenceNo);
    status = new PkiStatusInfo("status");
    addComponent(status);
    // primary and secondary get no names, so only their position tells them apart.
    primary = new Asn1UtcTime();
    addComponent(primary);
    secondary = new Asn1UtcTime();
    addComponent(secondary);
    tag = new RequestContentSequence();
    // Only this last component is given an explicit tag.
    tag.setTag(128, 0, 2, true);
    addComponent(tag);
    // set identifier as class name
    setIdentifier(this.getClass().getName());
  }

  /**
   * Return the object identifier of this record
   *
   * @return
   */
  public static ObjectIdentifier2 template()
  {
    ObjectIdentifier2 oid = new ObjectIdentifier2();
    oid.setDotted("2.16.156.1.11000.5.12");
    return oid;
  }

  /**
   * Return the 'tag' component
   *
   * @return
   */
  public RequestContentSequence getTag()
  {
    return tag;
  }

  /**
   * Return the 'primary' component
   *
   * @return
   */
  public Asn1UtcTime getPrimary()
  {
    return primary;
  }

  /**
   * Return the 'secondary' component
   *
   * @return
   */
  public Asn1UtcTime getSecondary()
  {
    return secondary;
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
}
