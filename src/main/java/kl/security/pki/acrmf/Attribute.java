/*
 * Attribute sequence of a type OID followed by a set of at least one value. While decoding, a
 * listener on the type fires once the OID is read and picks the concrete class for the value set's
 * elements. The values that follow are then parsed as that structure rather than as generic
 * AttributeValue objects. An unrecognised type makes decoding fail.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.Sequence;
import kl.security.asn1.SetOf;
import kl.security.pki.x509.AttributeType;

public class Attribute
    extends Sequence {

  private AttributeType mType = new AttributeType("type");
  private SetOf mValues;

  public Attribute() {
    // 加入DecodeListener，用于在解析时对attributevalue进行探测性解析
    mType.addDecodeListener(new DecodeListener() {
      public void objectDecoded(AsnObject p_object) throws DecodeException {
        Attribute.this.determineContentType(p_object);
      }

    });addComponent(mType);

    mValues = new SetOf("values");
    // AttributeValue is the default element class, used when building an attribute for encoding or
    // when the type listener has not yet run.
    mValues.setComponentClass(AttributeValue.class);
    mValues.setMinimumSize(1);
    addComponent(mValues);
  }

  /**
   * 根据解析出来的值确定内容具体类型
   * @param p_object AsnObject
   * @throws DecodeException
   */
  private void determineContentType(AsnObject p_object) throws DecodeException {
    kl.security.pki.custom.Identifiers.touch();
    // Authentication info and access identity both map to SvceAuthInfo, charging identity and
    // group map to IetfAttrSyntax, and role maps to RoleSyntax.
    if (p_object.equals(Identifiers.id_aca_authenticationInfo)) {
      mValues.setComponentClass(SvceAuthInfo.class);
    }
    else if (p_object.equals(Identifiers.id_aca_accessIdentity)) {
      mValues.setComponentClass(SvceAuthInfo.class);
    }
    else if (p_object.equals(Identifiers.id_aca_chargingIdentity)) {
      mValues.setComponentClass(IetfAttrSyntax.class);
    }
    else if (p_object.equals(Identifiers.id_aca_group)) {
      mValues.setComponentClass(IetfAttrSyntax.class);
    }
    else if (p_object.equals(Identifiers.id_at_role)) {
      mValues.setComponentClass(RoleSyntax.class);
    }
    else {
      // Any other type aborts decoding of the whole attribute instead of falling back to a generic
      // value.
      throw
          new DecodeException("unimplemented ContentType " + p_object.toString());
    }
  }

  /**
   * @return AttributeType
   */
  public AttributeType getType() {
    return mType;
  }

  /**
   * @return SetOf
   */
  public SetOf getValues() {
    return mValues;
  }

    public Attribute(String type) {
    this();
    setIdentifier(type);
  }

}
