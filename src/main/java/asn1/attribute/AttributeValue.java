/*
 * An ASN.1 ANY element that holds an attribute value whose type isn't fixed here.
 */
package asn1.attribute;

import com.zentafen.security.asn1.Asn1Any;

public class AttributeValue extends Asn1Any {

  public AttributeValue() {
  }

  public AttributeValue(String identifier) {
    this();
    setIdentifier(identifier);
  }
}
