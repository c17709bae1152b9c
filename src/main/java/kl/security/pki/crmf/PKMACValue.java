/*
 * Builds PKMACValue: the MAC algorithm identifier, then the MAC value as a bit string. Both fields
 * are required and untagged, and they are added in schema order.
 */
package kl.security.pki.crmf;

import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.asn1.BitString;
import kl.security.asn1.Sequence;

/*
 * PKMACValue::= SEQUENCE {
 *
 *  algId                     AlgorithmIdentifier,
 *  value                     BIT STRING }
 */
public class PKMACValue extends Sequence
{
  private AlgorithmIdentifier algId;
  private BitString value;
  public PKMACValue()
  {
    algId =
      new AlgorithmIdentifier("algId");
    addComponent(algId);

    value =
      new BitString("value");
    addComponent(value);

  }

  public PKMACValue(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }

}
