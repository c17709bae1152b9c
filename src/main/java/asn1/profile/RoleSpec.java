/*
 * Models an ASN.1 SEQUENCE of roleAuthority (GeneralNames) and roleName (GeneralName). Each
 * component gets a context-specific tag (class 0x80) with its own tag number, 0 and 1, so the two
 * stay distinguishable when encoded. The getters return the live components.
 */
package asn1.profile;

import com.zentafen.security.asn1.SequenceType;

import asn1.GeneralName;
import asn1.GeneralNames;

public class RoleSpec extends SequenceType {

	private GeneralNames roleAuthority;

	private GeneralName roleName;

	public RoleSpec() {
		this.roleAuthority = new GeneralNames("roleAuthority");
		this.roleAuthority.setTag(0x80, 0, 2, true);
		addComponent(this.roleAuthority);

		this.roleName = new GeneralName("roleName");
		this.roleName.setTag(0x80, 1, 2, false);
		addComponent(this.roleName);
	}

	public GeneralNames getRoleAuthority() {
		return this.roleAuthority;
	}

	public GeneralName getRoleName() {
		return this.roleName;
	}

	public RoleSpec(String identifier) {
		this();
		setIdentifier(identifier);
	}
}
