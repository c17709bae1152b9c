package crmf;

import asn1.AlgorithmIdentifier2;
import com.zentafen.security.asn1.BitString2;
import com.zentafen.security.asn1.SequenceType;

/*
 * PublicKeyMac::= SEQUENCE {
 *
 *  algId                     AlgorithmIdentifier2,
 *  value                     BIT STRING }
 */
public class PublicKeyMac extends SequenceType
{
  private AlgorithmIdentifier2 algId;
  private BitString2 value;
  /**
   * algId is encoded before value. Neither field has a context tag, so order alone places them.
   */
  public PublicKeyMac()
  {
    algId =
      new AlgorithmIdentifier2("algId");
    addComponent(algId);

    value =
      new BitString2("value");
    addComponent(value);

  }

  public PublicKeyMac(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }

}
