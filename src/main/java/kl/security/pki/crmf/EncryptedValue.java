/*
 * Models the CRMF EncryptedValue: a SEQUENCE whose first five fields carry context-specific (0x80)
 * tags [0] to [4] and whose last field, encValue, is untagged. The constructor adds the components
 * in schema order. The getters return those same component objects, so they can be filled in
 * before encoding or read after decoding.
 */
package kl.security.pki.crmf;

import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.SymmetricKeyAlgorithmIdentifier;
import kl.security.asn1.BitString;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

/**
 *  EncryptedValue structure holding an encrypted value and the algorithms used.
 * 
 * <pre>
 * Name                Type
 * intendedAlg         AlgorithmIdentifier
 * symmAlg             AlgorithmIdentifier
 * encSymmKey          BitString
 * keyAlg              AlgorithmIdentifier
 * valueHint           OctetString
 * encValue            BitString
 * </pre>
 */
public class EncryptedValue extends Sequence
{
  private AlgorithmIdentifier intendedAlg;
  private AlgorithmIdentifier symmAlg;
  private BitString encSymmKey;
  private AlgorithmIdentifier keyAlg;
  private OctetString valueHint;
  private BitString encValue;

  public EncryptedValue()
  {

    intendedAlg =
      new AlgorithmIdentifier("intendedAlg");
    intendedAlg.setTag(0x80, 0, 2, true);
    addComponent(intendedAlg);

    // The field is declared as AlgorithmIdentifier but holds a SymmetricKeyAlgorithmIdentifier, so
    // callers of getSymmAlg can cast it to that subtype.
    symmAlg =
      new SymmetricKeyAlgorithmIdentifier("symmAlg");
    symmAlg.setTag(0x80, 1, 2, true);
     addComponent(symmAlg);

    encSymmKey =
      new BitString("encSymmKey");
    encSymmKey.setTag(0x80, 2, 2, true);
    addComponent(encSymmKey);

    keyAlg =
      new AlgorithmIdentifier("keyAlg");
    keyAlg.setTag(0x80, 3, 2, true);
    addComponent(keyAlg);

    valueHint =
      new OctetString("valueHint");
    valueHint.setTag(0x80, 4, 2, true);
    addComponent(valueHint);

    // encValue gets no setTag call, so it keeps BitString's own universal tag. With [0] to [4] on
    // the fields before it, every field's tag differs from the others.
    encValue =
      new BitString("encValue");
    addComponent(encValue);

  }

  // get methods

  public BitString getEncSymmKey()
  {
    return encSymmKey;
  }
  public BitString getEncValue()
  {
    return encValue;
  }
  public AlgorithmIdentifier getIntendedAlg()
  {
    return intendedAlg;
  }
  public AlgorithmIdentifier getKeyAlg()
  {
    return keyAlg;
  }
  public AlgorithmIdentifier getSymmAlg()
  {
    return symmAlg;
  }
  public OctetString getValueHint()
  {
    return valueHint;
  }

  public EncryptedValue(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
