package crmf;

import com.zentafen.security.asn1.Asn1UtcTime;
import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.GeneralizedTime;

/**
 * This structure supports the expression  of times in a Choice
 * of two methods.
 */

public class Time extends Choice
{
  private Asn1UtcTime utcTime;
  private GeneralizedTime generalTime;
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
      new GeneralizedTime("generalTime");
   	addComponent(generalTime);

  }

  // get methods

  public GeneralizedTime getGeneralTime()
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
