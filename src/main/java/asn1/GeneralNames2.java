package asn1;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class GeneralNames2 extends Asn1TypedSequenceOf {
	public GeneralNames2() {
		this.setComponentClass(GeneralName2.class);
		// An empty list is below the minimum of one name.
		this.setMinCount(1);
	}
	
	public GeneralNames2(final String id) {
		this();
		this.setIdentifier(id);
	}

}
