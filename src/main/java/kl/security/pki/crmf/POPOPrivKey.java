/*
 * Builds the POPOPrivKey CHOICE, in which exactly one of three alternatives is present: a bit
 * string [0], an integer [1] or a bit string [2]. The two bit strings share a universal type, so
 * the context-specific tags set below are what tell thisMessage apart from dhMAC.
 */
package kl.security.pki.crmf;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.BitString;
import kl.security.asn1.Choice;

/**
  * POPOPrivKey ::= CHOICE {
  *     thisMessage                       [0]  BIT STRING,
  *     subsequentMessage                 [1]  AsnInteger,
  *     dhMAC                             [2]  BIT STRING }
  */
public class POPOPrivKey extends Choice
  {
    private BitString thisMessage;
    private AsnInteger subsequentMessage;
    private BitString dhMAC;
  	public POPOPrivKey()
    {
      thisMessage =
        new BitString("thisMessage");
      thisMessage.setTag(0x80, 0, 2, false);
   		addComponent(thisMessage);

      subsequentMessage =
        new AsnInteger("subsequentMessage");
      subsequentMessage.setTag(0x80, 1, 2, false);
   		addComponent(subsequentMessage);

      dhMAC =
        new BitString("dhMAC");
      dhMAC.setTag(0x80, 2, 2, false);
   		addComponent(dhMAC);

    }

    public POPOPrivKey(
      String identifier)
    {
      this();
      setIdentifier(identifier);
    }

  }
