/*
 * Choice of how proof of possession is given: a Null raVerified marker, a PopSigningKey signature,
 * or one of two PopLinkChoice alternatives. Each alternative is registered with a context-specific
 * tag from 0 to 3, in that order.
 */
package crmf;

import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.Null;

/**
 * Proof of possession choice element.
 */
public class PopPrivKey extends Choice
{
  private Null raVerified;
  private PopSigningKey signature;
  private PopLinkChoice keyEncipherment;
  private PopLinkChoice keyAgreement;
  public PopPrivKey()
  {
    raVerified =
      new Null("raVerified");
    raVerified.setTag(0x80, 0, 2, false);
   	addComponent(raVerified);

    signature =
      new PopSigningKey("signature");
    signature.setTag(0x80, 1, 2, false);
   	addComponent(signature);

    keyEncipherment =
      new PopLinkChoice("keyEncipherment");
    // keyEncipherment and keyAgreement have the same PopLinkChoice type, so only their tags 2 and
    // 3 distinguish them.
    keyEncipherment.setTag(0x80, 2, 2, false);
   	addComponent(keyEncipherment);

    keyAgreement =
      new PopLinkChoice("keyAgreement");
    keyAgreement.setTag(0x80, 3, 2, false);
   	addComponent(keyAgreement);

  }

  public PopLinkChoice getKeyAgreement()
  {
    return keyAgreement;
  }
  public PopLinkChoice getKeyEncipherment()
  {
    return keyEncipherment;
  }
  public Null getRaVerified()
  {
    return raVerified;
  }
  public PopSigningKey getSignature()
  {
    return signature;
  }
  public PopPrivKey(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
