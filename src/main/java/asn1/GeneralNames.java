/*
 * Declares a sequence-of GeneralName elements that must contain at least one name.
 */
package asn1;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class GeneralNames extends Asn1TypedSequenceOf {
	public GeneralNames() {
		this.setComponentClass(GeneralName.class);
		this.setMinCount(1);
	}
	
	public GeneralNames(final String id) {
		this();
		this.setIdentifier(id);
	}

}
