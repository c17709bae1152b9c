package crmf;

import com.zentafen.security.asn1.BitString2;
import com.zentafen.security.asn1.Choice2;

/**
  * PopLinkChoice ::= CHOICE {
  *     thisMessage                       [0]  BIT STRING,
  *     subsequentMessage                 [1]  SubsequentMessage,
  *     dhMAC                             [2]  BIT STRING }
  */
public class PopLinkChoice extends Choice2
  {
    private BitString2 thisMessage;
    private SubsequentMessage subsequentMessage;
    private BitString2 dhMAC;
  	/**
  	 * Only one alternative is present in an encoding. Decoding tells them apart by the context tag
  	 * set on each.
  	 */
  	public PopLinkChoice()
    {
      thisMessage =
        new BitString2("thisMessage");
      thisMessage.setTag(0x80, 0, 2, false);
   		addComponent(thisMessage);

      subsequentMessage =
        new SubsequentMessage("subsequentMessage");
      subsequentMessage.setTag(0x80, 1, 2, false);
   		addComponent(subsequentMessage);

      dhMAC =
        new BitString2("dhMAC");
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
