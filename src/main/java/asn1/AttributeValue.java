/*
 * Adds identifier-taking constructors to DirectoryString for use as an attribute value.
 */
package asn1;

public class AttributeValue extends DirectoryString {
	
	public AttributeValue() {
		super();
	}
	public AttributeValue(final String ident) {
	this();
	this.setIdentifier(ident);
	}
}
