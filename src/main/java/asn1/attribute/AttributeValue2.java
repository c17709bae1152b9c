package asn1.attribute;

import com.zentafen.security.asn1.Asn1Any;

/**
 * Default element class for attribute values when no resolver supplies one.
 */
public class AttributeValue2 extends Asn1Any {

  public AttributeValue2() {
  }

  public AttributeValue2(String identifier) {
    this();
    setIdentifier(identifier);
  }
}
