/*
 * Describes an encrypted value as a sequence of three algorithm identifiers, an encrypted
 * symmetric key, a value hint and the encrypted value bits, each created and added in the order of
 * the field list. The first five components carry context-specific tags 0 to 4. The getters return
 * the component fields themselves, so callers fill or read the structure through them.
 */
package crmf;

import asn1.AlgorithmIdentifier;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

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
public class EncryptedValue extends SequenceType
{
  private AlgorithmIdentifier intendedAlg;
  private AlgorithmIdentifier symmAlg;
  private BitString encSymmKey;
  private AlgorithmIdentifier keyAlg;
  private OctetStringType valueHint;
  private BitString encValue;

  public EncryptedValue()
  {

    intendedAlg =
      new AlgorithmIdentifier("intendedAlg");
    intendedAlg.setTag(0x80, 0, 2, true);
    addComponent(intendedAlg);

    symmAlg =
      new AlgorithmIdentifier("symmAlg");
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
      new OctetStringType("valueHint");
    valueHint.setTag(0x80, 4, 2, true);
    addComponent(valueHint);

    // encValue is the only component without a setTag call, so it keeps whatever tag BitString
    // gives it by default rather than a context number.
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
  public OctetStringType getValueHint()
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
