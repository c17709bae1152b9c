package asn1.profile;

import com.zentafen.security.asn1.SequenceType;

import asn1.GeneralName2;
import asn1.GeneralNames2;

public class RoleSpec extends SequenceType {

	private GeneralNames2 roleAuthority;

	private GeneralName2 roleName;

	public RoleSpec() {
		this.roleAuthority = new GeneralNames2("roleAuthority");
		// 0x80 marks a context-specific class, and this field takes number 0. roleName takes 1, so
		// the two fields keep distinct tags.
		this.roleAuthority.setTag(0x80, 0, 2, true);
		addComponent(this.roleAuthority);

		this.roleName = new GeneralName2("roleName");
		this.roleName.setTag(0x80, 1, 2, false);
		addComponent(this.roleName);
	}

	public GeneralNames2 getRoleAuthority() {
		return this.roleAuthority;
	}

	public GeneralName2 getRoleName() {
		return this.roleName;
	}

	public RoleSpec(String identifier) {
		this();
		setIdentifier(identifier);
	}
}
