/*
 * Assembles one certificate request message as a sequence of a CertRequest, an optional PopPrivKey
 * choice and an optional sequence of AttributeTypeAndValue registration entries, added as
 * components in that order. getUtf8Pairs searches regInfo for the entry typed with the UTF8_PAIRS
 * identifier whose value currently holds its UTF-8 string. addUtf8Pair uses that search to decide
 * between appending a new entry and overwriting the one found.
 */
package crmf;

import asn1.AttributeTypeAndValue;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.Asn1Utf8String;
import com.zentafen.security.asn1.SequenceType;

/**
 * Element containing the three parts of a certificate request message.
 * 
 * <pre>
 * Name                Type
 * certReq             CertRequest
 * pop                 optional PopPrivKey
 * regInfo             optional Sequence Of AttributeTypeAndValue
 * </pre>
 */
public class CertReqMsg extends SequenceType
{
  private CertRequest certReq;
  private PopPrivKey pop;
  private Asn1TypedSequenceOf regInfo;

  public CertReqMsg()
  {

    certReq =
      new CertRequest("certReq");
    addComponent(certReq);

    pop =
      new PopPrivKey("pop");
    pop.setOptional(true);
    addComponent(pop);

    regInfo =
        new Asn1TypedSequenceOf("regInfo");
    regInfo.setComponentClass(AttributeTypeAndValue.class);
    regInfo.setMinCount(1);
    regInfo.setOptional(true);
    addComponent(regInfo);
  }

  public CertRequest getCertReq()
  {
    return certReq;
  }

  public PopPrivKey getPop()
  {
    return pop;
  }

  public Asn1TypedSequenceOf getRegInfo()
  {
    return regInfo;
  }
  /**
   * Returns the UTF-8 string of the registration entry
   * whose type is the utf8Pairs object identifier, or null.
   */
  public Asn1Utf8String
    getUtf8Pairs()
  {
    for (int i = 0; i < regInfo.getComponentCount(); i++)
    {
      AttributeTypeAndValue value =
        (AttributeTypeAndValue)regInfo.getComponent(i);
      // Calling this static method forces RegOids to initialize, so its static block has set
      // UTF8_PAIRS before the comparison.
      RegOids.ensureInitialized();

      // The == test checks that the value's actual element is that same UTF-8 string object, so an
      // entry with the right type but another alternative chosen is skipped.
      if (value.getType().equals(RegOids.UTF8_PAIRS) &&
          value.getAttributeValue().getActual() ==
          value.getAttributeValue().getUtf8String())
      {
        return value.getAttributeValue().getUtf8String();
      }
    }
    return null;
  }

  public void addUtf8Pair(NameFieldMap fields)
  {
    if (getUtf8Pairs() == null)
    {
      AttributeTypeAndValue value =
        new AttributeTypeAndValue("utf8Pairs");
      value.getType().copyFrom(RegOids.UTF8_PAIRS);
      // The actual element is pointed at the value's own UTF-8 string before copying, which is
      // exactly what the identity check in getUtf8Pairs looks for.
      value.getAttributeValue().setActual(value.getAttributeValue().getUtf8String());
      value.getAttributeValue().getUtf8String().copyFrom(fields);
      regInfo.addComponent(value);
    }
    else
    {
      getUtf8Pairs().copyFrom(fields);
    }
  }

  public CertReqMsg(
    String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
