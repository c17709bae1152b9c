/*
 * Sequence holding the signed input, the signature algorithm identifier and the signature bits,
 * added in that order. Only poposkInput gets a context-specific tag, number 0; the other two keep
 * their types' own tags. The getters return the component objects for callers to fill or read.
 */
package crmf;

import asn1.AlgorithmIdentifier;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.SequenceType;

/*
 * PopSigningKey ::= SEQUENCE {
 *   poposkInput           [0] PopSigningKeyInput,
 *   algorithmIdentifier   AlgorithmIdentifier,
 *   signature             BIT STRING }
 *
 */
public class PopSigningKey extends SequenceType
{
  private PopSigningKeyInput poposkInput;
  private AlgorithmIdentifier algorithmIdentifier;
  private BitString signature;
	public PopSigningKey()
  {
    poposkInput =
      new PopSigningKeyInput("poposkInput");
    poposkInput.setTag(0x80, 0, 2, true);
    addComponent(poposkInput);

    algorithmIdentifier =
      new AlgorithmIdentifier("algorithmIdentifier");
    addComponent(algorithmIdentifier);

    signature =
      new BitString("signature");
    addComponent(signature);

  }

  // get methods

  public AlgorithmIdentifier getAlgorithmIdentifier()
  {
    return algorithmIdentifier;
  }
  public PopSigningKeyInput getPoposkInput()
  {
    return poposkInput;
  }
  public BitString getSignature()
  {
    return signature;
  }

  public PopSigningKey(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
