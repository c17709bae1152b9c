/*
 * An ASN.1 SEQUENCE OF ProfileEntry elements that requires at least one entry.
 */
package asn1.profile;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class ProfileSet extends Asn1TypedSequenceOf {

	public ProfileSet() {
		setComponentClass(ProfileEntry.class);

		setMinCount(1);
	}

	public ProfileSet(String identifier)
  {
    this();
    setIdentifier(identifier);
  }
}
