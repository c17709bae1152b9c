/*
 * Models a choice between a full GeneralNames and a single RelativeDistinguishedName, under
 * context tags 0 and 1.
 */
package asn1;

import com.zentafen.security.asn1.Choice;

public class DistributionPointName extends Choice {

	public DistributionPointName(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public DistributionPointName() {
		super();
		fullName = new GeneralNames(I_FULLNAME);
		// Both alternatives use the same tag settings except for the number, so the tag number
		// alone marks which alternative an encoded value carries.
		fullName.setTag(128, 0, 1, false);
		addComponent(fullName);
		nameRelativeToCRLIssuer = new RelativeDistinguishedName(I_NAMERELATIVETOCRLISSUER);
		nameRelativeToCRLIssuer.setTag(128, 1, 1, false);
		addComponent(nameRelativeToCRLIssuer);
	}

	private GeneralNames fullName;
	private static final String I_FULLNAME = "fullName";
	private static final String I_NAMERELATIVETOCRLISSUER = "nameRelativeToCRLIssuer";
	private RelativeDistinguishedName nameRelativeToCRLIssuer;

	/**
	 * @return the fullName
	 */
	public GeneralNames getFullName() {
		return fullName;
	}

	/**
	 * @return the nameRelativeToCRLIssuer
	 */
	public RelativeDistinguishedName getNameRelativeToCRLIssuer() {
		return nameRelativeToCRLIssuer;
	}
}
