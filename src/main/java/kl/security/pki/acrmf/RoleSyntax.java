/*
 * ASN.1 sequence of an optional-looking roleAuthority name list and a roleName, each given its own
 * tag through setTag. Attributes stores role strings in the uniformResourceIdentifier alternative
 * of roleName and reads them back from there in getRole.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.GeneralName;
import kl.security.pki.x509.GeneralNames;

public class RoleSyntax extends Sequence {
	public RoleSyntax() {
		this.roleAuthority = new GeneralNames("roleAuthority");
		this.roleAuthority.setTag(128, 0, 1, true);
		this.addComponent(this.roleAuthority);
		this.roleName = new GeneralName("roleName");
		this.roleName.setTag(128, 1, 2, false);
		this.addComponent(this.roleName);
	}

	public RoleSyntax(String strIdentifier) {
		this();
		setIdentifier(strIdentifier);
	}

	// 变量
	private GeneralNames roleAuthority;
	private GeneralName roleName;

	public GeneralNames getRoleAuthority() {
		return this.roleAuthority;
	}

	public GeneralName getRoleName() {
		return this.roleName;
	}
}
