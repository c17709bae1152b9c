package crmf;

import com.zentafen.security.asn1.SequenceType;

/** 
 * Validity interval is constructed using the Time structure.
 * 
 * <pre>
 * Name                Type
 * notBefore           Time
 * notAfter            Time
 * </pre>
 */
public class Validity extends SequenceType
{
  private Time2 notBefore;
  private Time2 notAfter;
  /**
   * notBefore comes before notAfter, with context tags 0 and 1. Each is a Time2 choice of UTC or
   * generalized time.
   */
  public Validity()
  {

    notBefore =
      new Time2("notBefore");
    notBefore.setTag(0x80, 0, 1, true);
   addComponent(notBefore);

    notAfter =
      new Time2("notAfter");
    notAfter.setTag(0x80, 1, 1, true);
   addComponent(notAfter);

  }

  // get methods

  public Time2 getNotAfter()
  {
    return notAfter;
  }
  public Time2 getNotBefore()
  {
    return notBefore;
  }

  public Validity(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
