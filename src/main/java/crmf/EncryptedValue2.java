package crmf;

import asn1.AlgorithmIdentifier2;
import com.zentafen.security.asn1.BitString2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 *  EncryptedValue structure holding an encrypted value and the algorithms used.
 * 
 * <pre>
 * Name                Type
 * intendedAlg         AlgorithmIdentifier2
 * symmAlg             AlgorithmIdentifier2
 * encSymmKey          BitString2
 * keyAlg              AlgorithmIdentifier2
 * valueHint           OctetString
 * encValue            BitString2
 * </pre>
 */
public class EncryptedValue2 extends SequenceType
{
  private AlgorithmIdentifier2 intendedAlg;
  private AlgorithmIdentifier2 symmAlg;
  private BitString2 encSymmKey;
  private AlgorithmIdentifier2 keyAlg;
  private OctetStringType valueHint;
  private BitString2 encValue;

  public EncryptedValue2()
  {

    // The first five fields get context tags 0 to 4, one per field in order.
    intendedAlg =
      new AlgorithmIdentifier2("intendedAlg");
    intendedAlg.setTag(0x80, 0, 2, true);
    addComponent(intendedAlg);

    symmAlg =
      new AlgorithmIdentifier2("symmAlg");
    symmAlg.setTag(0x80, 1, 2, true);
     addComponent(symmAlg);

    // encSymmKey and encValue are both bit strings; only this tag 2 tells them apart.
    encSymmKey =
      new BitString2("encSymmKey");
    encSymmKey.setTag(0x80, 2, 2, true);
    addComponent(encSymmKey);

    keyAlg =
      new AlgorithmIdentifier2("keyAlg");
    keyAlg.setTag(0x80, 3, 2, true);
    addComponent(keyAlg);

    valueHint =
      new OctetStringType("valueHint");
    valueHint.setTag(0x80, 4, 2, true);
    addComponent(valueHint);

    encValue =
      new BitString2("encValue");
    // encValue is the only field without a context tag and keeps its universal BIT STRING tag.
    addComponent(encValue);

  }

  // get methods

  public BitString2 getEncSymmKey()
  {
    return encSymmKey;
  }
  public BitString2 getEncValue()
  {
    return encValue;
  }
  public AlgorithmIdentifier2 getIntendedAlg()
  {
    return intendedAlg;
  }
  public AlgorithmIdentifier2 getKeyAlg()
  {
    return keyAlg;
  }
  public AlgorithmIdentifier2 getSymmAlg()
  {
    return symmAlg;
  }
  public OctetStringType getValueHint()
  {
    return valueHint;
  }

  public EncryptedValue2(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
