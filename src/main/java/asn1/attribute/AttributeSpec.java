/*
 * Models an ASN.1 SEQUENCE of an attribute type identifier followed by a SET OF values. A visitor
 * attached to the type component lets an optional Asn1ClassResolver choose the element class for
 * the values from that type, with AttributeValue as the fallback. The resolver is read each time
 * the visitor runs, so setResolver has to come before then to have any effect.
 */
package asn1.attribute;

import com.zentafen.security.asn1.Asn1ClassResolver;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.SequenceType;

public class AttributeSpec extends SequenceType {

  private AttributeType type;
  private Asn1TypedSetOf values;
  private Asn1ClassResolver resolver;

  public AttributeSpec() {
    this.type = new AttributeType("type");
    addComponent(this.type);
    this.values = new Asn1TypedSetOf("values");
    this.values.setComponentClass(AttributeValue.class);
    // At least one value is required.
    this.values.setMinCount(1);
    addComponent(this.values);
    
    // Once the type is known, let the resolver pick the class used for the values.
    this.type.acceptChildren(new Asn1Visitor(){
    	@Override
    	public void visit(Asn1Element element)
    			throws Asn1Exception {
    		// Without a resolver, or when it returns null for this type, values keep their current
    		// component class, AttributeValue by default.
    		if (resolverOf(AttributeSpec.this) != null) {
    			Class componentClass = resolverOf(AttributeSpec.this).resolveClass(typeOf(AttributeSpec.this));
    			if (componentClass != null) {
    				valuesOf(AttributeSpec.this).setComponentClass(componentClass);
    			}
    		}
    	}
    });
  }

  /**
   * These static accessors give the anonymous visitor in the constructor access to the private
   * fields of the enclosing instance.
   */
  public static Asn1ClassResolver resolverOf(AttributeSpec attributeSpec) {
    return attributeSpec.resolver;
  }
  
  public static AttributeType typeOf(AttributeSpec attributeSpec) {
    return attributeSpec.type;
  }

  public static Asn1TypedSetOf valuesOf(AttributeSpec attributeSpec) {
    return attributeSpec.values;
  }

  /**
   * Delegates the index straight to the values set, so range handling is whatever Asn1TypedSetOf
   * does.
   */
  public Asn1Element getValueAt(int numberIndex){
  	return values.getComponent(numberIndex);
  }
  
  public int getValueCount(){
  	return values.getComponentCount();
  }
  
  public AttributeType getType() {
    return this.type;
  }

  public Asn1TypedSetOf getValues() {
    return this.values;
  }
  
  public void setResolver(Asn1ClassResolver resolver) {
  	this.resolver = resolver;
  }
  
  public AttributeSpec(String identifier) {
    this();
    setIdentifier(identifier);
  }
}
