/*
 * Sequence of an integer action followed by an optional sequence of PubInfo elements; the
 * constructor builds and registers both components in that order.
 */
package crmf;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

/*
 * PkiPublicationInfo ::= SEQUENCE {
 *   action        INTEGER,
 *   pubInfos      SEQUENCE OF PubInfo OPTIONAL }
 */
  public class PkiPublicationInfo extends SequenceType
  {
    private AsnInteger action;
    private Asn1TypedSequenceOf pubInfos;
  	public PkiPublicationInfo()
    {
      action =
        new AsnInteger("action");
      addComponent(action);

      pubInfos =
        new Asn1TypedSequenceOf("pubInfos");
      pubInfos.setComponentClass(PubInfo.class);
      // Only pubInfos is marked optional; action is added without that flag.
      pubInfos.setOptional(true);
      addComponent(pubInfos);

    }
    public PkiPublicationInfo(
      String identifier)
    {
      this();
      setIdentifier(identifier);
    }
  }
