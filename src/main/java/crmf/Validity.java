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
  private Time notBefore;
  private Time notAfter;
  /**
   * notBefore comes before notAfter, with context tags 0 and 1. Each is a Time choice of UTC or
   * generalized time.
   */
  public Validity()
  {

    notBefore =
      new Time("notBefore");
    notBefore.setTag(0x80, 0, 1, true);
   addComponent(notBefore);

    notAfter =
      new Time("notAfter");
    notAfter.setTag(0x80, 1, 1, true);
   addComponent(notAfter);

  }

  // get methods

  public Time getNotAfter()
  {
    return notAfter;
  }
  public Time getNotBefore()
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
