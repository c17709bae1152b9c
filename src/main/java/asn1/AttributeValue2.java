package asn1;

/**
 * Adds only constructors; its string alternatives come from DirectoryString.
 */
public class AttributeValue2 extends DirectoryString {
	
	public AttributeValue2() {
		super();
	}
	public AttributeValue2(final String ident) {
	this();
	this.setIdentifier(ident);
	}
}
