/*
 * Models a CHOICE between fullName, tagged [0], and nameRelativeToCRLIssuer, tagged [1]. Both
 * alternatives are context-tagged with different numbers, so the tag alone identifies which one an
 * encoding carries.
 */
package kl.security.pki.x509;

import kl.security.asn1.Choice;

public class DistributionPointName extends Choice {
	private GeneralNames fullName = new GeneralNames("fullName");
	private RelativeDistinguishedName nameRelativeToCRLIssuer;

	public DistributionPointName() {
		fullName.setTag(0x80, 0, 1, false);
		addComponent(fullName);
		nameRelativeToCRLIssuer = new RelativeDistinguishedName("nameRelativeToCRLIssuer");
		nameRelativeToCRLIssuer.setTag(0x80, 1, 1, false);
		addComponent(nameRelativeToCRLIssuer);
	}

	public GeneralNames getFullName() {
		return fullName;
	}

	public RelativeDistinguishedName getNameRelativeToCRLIssuer() {
		return nameRelativeToCRLIssuer;
	}

	public DistributionPointName(String name) {
		this();
		setIdentifier(name);
	}
}
