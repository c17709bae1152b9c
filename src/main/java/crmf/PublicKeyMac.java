/*
 * Sequence of an algorithm identifier followed by a bit string value, neither tagged nor marked
 * optional. The identifier constructor builds both, then sets the element's identifier.
 */
package crmf;

import asn1.AlgorithmIdentifier;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.SequenceType;

/*
 * PublicKeyMac::= SEQUENCE {
 *
 *  algId                     AlgorithmIdentifier,
 *  value                     BIT STRING }
 */
public class PublicKeyMac extends SequenceType
{
  private AlgorithmIdentifier algId;
  private BitString value;
  public PublicKeyMac()
  {
    algId =
      new AlgorithmIdentifier("algId");
    addComponent(algId);

    value =
      new BitString("value");
    addComponent(value);

  }

  public PublicKeyMac(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }

}
