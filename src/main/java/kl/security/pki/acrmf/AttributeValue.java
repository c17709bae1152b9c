/*
 * Generic attribute value held as an ASN.1 Any. When it copies one of the three known attribute
 * structures, it builds a fresh object of that type, copies into it and holds that as the actual
 * content. Any other input falls back to Any's own copy.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.AbstractStructuredObject;
import kl.security.asn1.Any;
import kl.security.asn1.AsnObject;

public class AttributeValue
    extends Any {

  public AttributeValue() {
  }

  /**
   * 复制传递进来的值
   * @param p_object AsnObject
   */
  public void copy(AsnObject p_object) {

    // Wrapping the value in its concrete type keeps its structure, rather than treating it as raw
    // Any content.
    if (p_object instanceof SvceAuthInfo) {
      AbstractStructuredObject temp = new SvceAuthInfo("svceAuthInfo");
      temp.copy(p_object);
      setActual(temp);
    }
    else if (p_object instanceof IetfAttrSyntax) {
      AbstractStructuredObject temp = new IetfAttrSyntax("ietfAttrSyntax");
      temp.copy(p_object);
      setActual(temp);
    }
    else if (p_object instanceof RoleSyntax) {
      AbstractStructuredObject temp = new RoleSyntax("roleSyntax");
      temp.copy(p_object);
      setActual(temp);
    }
    else {
      // Values of any other type are handled by the Any superclass.
      super.copy(p_object);
    }

  }

    public AttributeValue(String type) {
    this();
    setIdentifier(type);
  }

}
