/*
 * Builds PKIPublicationInfo: the required action integer, then an optional SEQUENCE OF PubInfo
 * whose entries are created as PubInfo through setComponentClass.
 */
package kl.security.pki.crmf;

import kl.security.asn1.SequenceOf;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

/*
 * PKIPublicationInfo ::= SEQUENCE {
 *   action        INTEGER,
 *   pubInfos      SEQUENCE OF PubInfo OPTIONAL }
 */
  public class PKIPublicationInfo extends Sequence
  {
    private AsnInteger action;
    private SequenceOf pubInfos;
  	public PKIPublicationInfo()
    {
      action =
        new AsnInteger("action");
      addComponent(action);

      pubInfos =
        new SequenceOf("pubInfos");
      pubInfos.setComponentClass(PubInfo.class);
      // Marked optional to match the schema, so a message may carry the action alone.
      pubInfos.setOptional(true);
      addComponent(pubInfos);

    }
    public PKIPublicationInfo(
      String identifier)
    {
      this();
      setIdentifier(identifier);
    }
  }
