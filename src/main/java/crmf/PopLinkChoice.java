/*
 * Choice among a thisMessage bit string, a SubsequentMessage integer and a dhMAC bit string. Each
 * alternative is added with a context-specific tag of 0, 1 or 2.
 */
package crmf;

import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.Choice;

/**
  * PopLinkChoice ::= CHOICE {
  *     thisMessage                       [0]  BIT STRING,
  *     subsequentMessage                 [1]  SubsequentMessage,
  *     dhMAC                             [2]  BIT STRING }
  */
public class PopLinkChoice extends Choice
  {
    private BitString thisMessage;
    private SubsequentMessage subsequentMessage;
    private BitString dhMAC;
  	public PopLinkChoice()
    {
      thisMessage =
        new BitString("thisMessage");
      // thisMessage and dhMAC share the BitString type, so their distinct tags 0 and 2 are what
      // set them apart within the choice.
      thisMessage.setTag(0x80, 0, 2, false);
   		addComponent(thisMessage);

      subsequentMessage =
        new SubsequentMessage("subsequentMessage");
      subsequentMessage.setTag(0x80, 1, 2, false);
   		addComponent(subsequentMessage);

      dhMAC =
        new BitString("dhMAC");
      dhMAC.setTag(0x80, 2, 2, false);
   		addComponent(dhMAC);

    }

    public PopLinkChoice(
      String identifier)
    {
      this();
      setIdentifier(identifier);
    }

  }
