/*
 * An ASN.1 object identifier used as the type of an attribute, optionally named by an identifier.
 */
package asn1.attribute;

import com.zentafen.security.asn1.ObjectIdentifier2;

public class AttributeType extends ObjectIdentifier2 {

  public AttributeType() {
  }

 
	public AttributeType(String identifier) {
    this();
    setIdentifier(identifier);
  }
}
