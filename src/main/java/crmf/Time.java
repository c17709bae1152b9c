package crmf;

import com.zentafen.security.asn1.Asn1UtcTime;
import com.zentafen.security.asn1.Choice2;
import com.zentafen.security.asn1.GeneralizedTime2;

/**
 * This structure supports the expression  of times in a Choice
 * of two methods.
 */

public class Time extends Choice2
{
  private Asn1UtcTime utcTime;
  private GeneralizedTime2 generalTime;
  /**
   * Neither alternative has a context tag. UTCTime and GeneralizedTime are told apart by their own
   * universal tags.
   */
  public Time()
  {

    utcTime =
      new Asn1UtcTime("utcTime");
    addComponent(utcTime);

    generalTime =
      new GeneralizedTime2("generalTime");
   	addComponent(generalTime);

  }

  // get methods

  public GeneralizedTime2 getGeneralTime()
  {
    return generalTime;
  }
  public Asn1UtcTime getUtcTime()
  {
    return utcTime;
  }

  public Time(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
