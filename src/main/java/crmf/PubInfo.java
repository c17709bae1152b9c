/*
 * Sequence of an integer pubMethod and an optional GeneralName pubLocation, added in that order by
 * the no-argument constructor, which the identifier constructor runs first.
 */
package crmf;

import asn1.GeneralName;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

/*
 * PubInfo ::= SEQUENCE {
 *  pubMethod     INTEGER,
 *  pubLocation   GeneralName OPTIONAL }
 */
public class PubInfo extends SequenceType
{
  private AsnInteger pubMethod;
  private GeneralName pubLocation;
  public PubInfo()
  {

    pubMethod =
      new AsnInteger("pubMethod");
    addComponent(pubMethod);

    pubLocation =
      new GeneralName("pubLocation");
    pubLocation.setOptional(true);
 		addComponent(pubLocation);

  }

  public PubInfo(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
