/*
 * Sequence of an authInfo choice followed by a SubjectPublicKeyInfo. The nested AuthInfo choice
 * offers a sender GeneralName tagged 0 or an untagged PublicKeyMac sequence. PopSigningKeyInput
 * creates its own AuthInfo in its constructor.
 */
package crmf;

import asn1.GeneralName;
import asn1.SubjectPublicKeyInfo;
import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.SequenceType;

/*
 * PopSigningKeyInput::= SEQUENCE {
 * authInfo   CHOICE {
 * sender              [0]          GeneralName,
 * publicKeyMAC   PublicKeyMac },
 *   publicKey           SubjectPublicKeyInfo }
 */
public class PopSigningKeyInput extends SequenceType
{
  private AuthInfo authInfo;
  private SubjectPublicKeyInfo publicKey;
	public PopSigningKeyInput()
  {
    authInfo =
      new AuthInfo("authInfo");
   	addComponent(authInfo);

    publicKey =
      new SubjectPublicKeyInfo("publicKey");
   	addComponent(publicKey);

  }


  // get methods

  /**
   * AuthInfo CHOICE ::= {
   *  sender            [0] GeneralName,
   *  publicKeyMAC      PublicKeyMac }
   */
  public class AuthInfo extends Choice
  {
    private GeneralName sender;
    private PublicKeyMac publicKeyMAC;
    /**
     * AuthInfo is a non-static inner class, so each instance needs an enclosing
     * PopSigningKeyInput; code outside must create it as outer.new AuthInfo().
     */
    public AuthInfo()
    {
      sender =
        new GeneralName("sender");
      // Only sender gets a context tag; publicKeyMAC keeps its PublicKeyMac type's tag, so the two
      // alternatives differ by tag.
      sender.setTag(0x80, 0, 2, false);
     	addComponent(sender);

      publicKeyMAC =
        new PublicKeyMac("publicKeyMAC");
     	addComponent(publicKeyMAC);

    }
    public PublicKeyMac getPublicKeyMac()
    {
      return publicKeyMAC;
    }
    public GeneralName getSender()
    {
      return sender;
    }

    public AuthInfo(
      String identifier)
    {
      this();
      setIdentifier(identifier);
    }
  }

  public AuthInfo getAuthInfo()
  {
    return authInfo;
  }
  public SubjectPublicKeyInfo getPublicKey()
  {
    return publicKey;
  }
  public PopSigningKeyInput(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
