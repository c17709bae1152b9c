/*
 * Builds and reads the attribute list of an attribute-certificate request as a sequence of
 * Attribute entries, each keyed by an identifier from Identifiers. The add methods check their
 * input, then wrap each payload (SvceAuthInfo, IetfAttrSyntax or RoleSyntax) in an AttributeValue,
 * put it into an Attribute and append that Attribute. Access identity, authentication info,
 * charging identity and group always append a new Attribute, while roles are merged into any role
 * Attribute already present. The getters scan every entry for the wanted type and accept values
 * stored either wrapped in AttributeValue or bare. clearGroup and clearRole rebuild the list
 * without the entries of one type.
 */
package kl.security.pki.acrmf;

import java.util.ArrayList;
import java.util.List;

import kl.security.asn1.AsnObject;
import kl.security.asn1.IA5String;
import kl.security.asn1.OctetString;
import kl.security.asn1.SequenceOf;
import kl.security.pki.x509.GeneralName;

public class Attributes extends SequenceOf {
	public Attributes() {
		// Declares Attribute as the element type; the (Attribute) casts in every getter and clear
		// method below depend on every element being an Attribute.
		setComponentClass(Attribute.class);
	}

	public Attributes(String strIdentifier) {
		this();
		setIdentifier(strIdentifier);
	}

	// 返回RoleSyntax类型的AttributeValue。
	private AttributeValue createRoleSyntaxAttributeValue(IA5String oRoleName) {
		// 封装成RoleSyntax对象。
		RoleSyntax oRoleSyntax = new RoleSyntax("RoleSyntax");
		// The role name is stored in the uniformResourceIdentifier alternative of the GeneralName
		// choice, and getRole reads it back from that same alternative.
		oRoleSyntax.getRoleName().setActual(
				oRoleSyntax.getRoleName().getUniformResourceIdentifier());
		oRoleSyntax.getRoleName().getUniformResourceIdentifier().copy(oRoleName);
		// 封装成AttributeValue对象。
		AttributeValue oAttributeValue = new AttributeValue("AttributeValue");
		oAttributeValue.setActual(oRoleSyntax);
		return oAttributeValue;
	}

	/**
	 * Wraps the pair in one-element arrays, so the result is one accessIdentity Attribute holding
	 * a single value.
	 */
	public void addAccessIdentity(GeneralName oServiceDn, GeneralName oIdentityDn) {
		addAccessIdentity(new GeneralName[] { oServiceDn },
				new GeneralName[] { oIdentityDn });
	}

	/**
	 * Pairs oServiceDns[i] with oIdentityDns[i] into one SvceAuthInfo per index, so two of each
	 * give one Attribute with two values. Every call appends a new Attribute, even if one of this
	 * type already exists. A failed check throws before anything is appended, so the list is left
	 * unchanged.
	 */
	public void addAccessIdentity(GeneralName[] oServiceDns,
			GeneralName[] oIdentityDns) {
		// 封装成Attribute对象。
		Attribute oAttribute = new Attribute("Attribute");
		oAttribute.getType().copy(Identifiers.id_aca_accessIdentity);

		// 验证参数。
		if (null == oServiceDns || oServiceDns.length < 1) {
			throw new RuntimeException("serviceDns's value must existed!");
		}
		if (null == oIdentityDns || oIdentityDns.length < 1) {
			throw new RuntimeException("identityDns's value must existed!");
		}
		if (oServiceDns.length != oIdentityDns.length) {
			throw new RuntimeException(
					"serviceDns's length must equals identityDns's"
							+ "length!");
		}
		for (int i = 0; i < oServiceDns.length; i++) {
			// 封装成SvceAuthInfo对象
			SvceAuthInfo oSvceAuthInfo = new SvceAuthInfo("SvceAuthInfo");
			oSvceAuthInfo.getService().copy(oServiceDns[i]);
			oSvceAuthInfo.getIdent().copy(oIdentityDns[i]);
			// 封装成AttributeValue对象。
			AttributeValue oAttributeValue = new AttributeValue("AttributeValue");
			oAttributeValue.setActual(oSvceAuthInfo);
			// 保存该AttributeValue。
			oAttribute.getValues().addComponent(oAttributeValue, AttributeValue.class);
		}
		// 保存该对象到Attributes列表。
		addComponent(oAttribute, Attribute.class);
	}

	/**
	 * The service name is always the directory name CN=AllService; the identity name holds one RDN
	 * built from the given type and value with "UTF8String" as its string type.
	 */
	public void addAccessIdentityRDN(String strServiceType, String strServiceValue) {
		GeneralName oServiceDn = new GeneralName("serviceDn");
		oServiceDn.setActual(oServiceDn.getDirectoryName());
		oServiceDn.getDirectoryName().addRDNs("CN=AllService");

		GeneralName oIdentityDn = new GeneralName("identityDn");
		oIdentityDn.setActual(oIdentityDn.getDirectoryName());
		oIdentityDn.getDirectoryName().addRDN(strServiceType, strServiceValue, "UTF8String");

		addAccessIdentity(oServiceDn, oIdentityDn);
	}

	/**
	 * Same fixed CN=AllService service name, but strServiceValue is passed whole to addRDNs as the
	 * identity directory name.
	 */
	public void addAccessIdentityRDNS(String strServiceValue) {
		GeneralName oServiceDn = new GeneralName("serviceDn");
		oServiceDn.setActual(oServiceDn.getDirectoryName());
		oServiceDn.getDirectoryName().addRDNs("CN=AllService");

		GeneralName oIdentityDn = new GeneralName("identityDn");
		oIdentityDn.setActual(oIdentityDn.getDirectoryName());
		oIdentityDn.getDirectoryName().addRDNs(strServiceValue, "UTF8String");

		addAccessIdentity(oServiceDn, oIdentityDn);
	}

	/**
	 * Both names are parsed from strings: strServiceType becomes the service directory name and
	 * strIdentityType the identity directory name.
	 */
	public void addAccessIdentityRDNS(String strServiceType,
			String strIdentityType) {
		GeneralName oServiceDn = new GeneralName("serviceDn");
		oServiceDn.setActual(oServiceDn.getDirectoryName());
		oServiceDn.getDirectoryName().addRDNs(strServiceType, "UTF8String");

		GeneralName oIdentityDn = new GeneralName("identityDn");
		oIdentityDn.setActual(oIdentityDn.getDirectoryName());
		oIdentityDn.getDirectoryName().addRDNs(strIdentityType, "UTF8String");

		addAccessIdentity(oServiceDn, oIdentityDn);
	}

	public void addAuthenticationInfo(GeneralName oServiceDn,
			GeneralName oIdentityDn, byte[] abyteAuthInfo) {
		OctetString oOctetString = null;
		// A null or empty byte array leaves a null slot, which makes the array form below skip
		// authInfo.
		if (null != abyteAuthInfo && abyteAuthInfo.length > 0) {
			oOctetString = new OctetString();
			oOctetString.setValue(abyteAuthInfo);
		}
		addAuthenticationInfo(new GeneralName[] { oServiceDn },
				new GeneralName[] { oIdentityDn },
				new OctetString[] { oOctetString });
	}

	/**
	 * Same pairing and checks as addAccessIdentity, plus an authInfos array of equal length. A
	 * null element in oAuthInfos leaves that value's optional authInfo unset.
	 */
	public void addAuthenticationInfo(GeneralName[] oServiceDns,
			GeneralName[] oIdentityDns, OctetString[] oAuthInfos) {
		// 封装成Attribute对象。
		Attribute oAttribute = new Attribute("Attribute");
		oAttribute.getType().copy(Identifiers.id_aca_authenticationInfo);

		// 验证参数。
		if (null == oServiceDns || oServiceDns.length < 1) {
			throw new RuntimeException("serviceDns's value must existed!");
		}
		if (null == oIdentityDns || oIdentityDns.length < 1) {
			throw new RuntimeException("identityDns's value must existed!");
		}
		if (null == oAuthInfos || oAuthInfos.length < 1) {
			throw new RuntimeException("authinfos's value must existed!");
		}
		if (oServiceDns.length != oIdentityDns.length) {
			throw new RuntimeException(
					"serviceDns's length must equals identityDns's" + "length!");
		}
		if (oServiceDns.length != oAuthInfos.length) {
			throw new RuntimeException(
					"serviceDns's length must equals authinfos's" + "length!");
		}
		for (int i = 0; i < oServiceDns.length; i++) {
			// 封装成SvceAuthInfo对象
			SvceAuthInfo oSvceAuthInfo = new SvceAuthInfo("SvceAuthInfo");
			oSvceAuthInfo.getService().copy(oServiceDns[i]);
			oSvceAuthInfo.getIdent().copy(oIdentityDns[i]);
			if (null != oAuthInfos[i]) {
				oSvceAuthInfo.getAuthInfo().copy(oAuthInfos[i]);
			}
			// 封装成AttributeValue对象。
			AttributeValue oAttributeValue = new AttributeValue("AttributeValue");
			oAttributeValue.setActual(oSvceAuthInfo);
			// 保存该AttributeValue。
			oAttribute.getValues().addComponent(oAttributeValue, AttributeValue.class);
		}
		// 保存该对象到Attributes列表。
		addComponent(oAttribute, Attribute.class);
	}

	public void addChargingIdentity(String strChargingIdentity) {
		addChargingIdentity(new String[] { strChargingIdentity });
	}

	/**
	 * Unlike access identity, all strings go into a single IetfAttrSyntax, and that becomes the
	 * Attribute's only value: {"a", "b"} gives one Attribute, one value and two string entries.
	 * getChargingIdentity relies on this and reads only value 0.
	 */
	public void addChargingIdentity(String[] astrChargingIdentitys) {
		// 封装成Attribute对象。
		Attribute oAttribute = new Attribute("Attribute");
		oAttribute.getType().copy(Identifiers.id_aca_chargingIdentity);

		// 验证参数。
		IetfAttrSyntax oIetfAttrSyntax = new IetfAttrSyntax("IetfAttrSyntax");
		if (null == astrChargingIdentitys || astrChargingIdentitys.length < 1) {
			throw new RuntimeException("ChargingIdentity's value must existed!");
		}
		for (int i = 0; i < astrChargingIdentitys.length; i++) {
			IetfAttrSyntaxSingleValue typeSingleValue = new IetfAttrSyntaxSingleValue();
			// Each entry selects the UTF8String alternative of the choice; the getters read
			// entries back through getString.
			typeSingleValue.setActual(typeSingleValue.getString());
			typeSingleValue.getString().setValue(astrChargingIdentitys[i]);
			oIetfAttrSyntax.getValues().addComponent(typeSingleValue);
		}

		// 封装成AttributeValue对象。
		AttributeValue oAttributeValue = new AttributeValue("AttributeValue");
		oAttributeValue.setActual(oIetfAttrSyntax);
		oAttribute.getValues().addComponent(oAttributeValue, AttributeValue.class);

		addComponent(oAttribute, Attribute.class);
	}

	public void addGroup(String strGroup) {
		addGroup(new String[] { strGroup });
	}

	/**
	 * Builds the group Attribute the same way as addChargingIdentity: all names in one
	 * IetfAttrSyntax, stored as a single value.
	 */
	public void addGroup(String[] astrGroups) {
		if (null == astrGroups || astrGroups.length < 1) {
			throw new RuntimeException("Group's value must existed!");
		}
		// 封装成Attribute对象。
		Attribute oAttribute = new Attribute("Attribute");
		oAttribute.getType().copy(Identifiers.id_aca_group);

		// 封装成IetfAttrSyntax对象。
		IetfAttrSyntax oIetfAttrSyntax = new IetfAttrSyntax("IetfAttrSyntax");
		if (astrGroups.length < 1) {
			throw new RuntimeException("ChargingIdentity's value must existed!");
		}
		for (int i = 0; i < astrGroups.length; i++) {
			IetfAttrSyntaxSingleValue typeSingleValue = new IetfAttrSyntaxSingleValue();
			typeSingleValue.setActual(typeSingleValue.getString());
			typeSingleValue.getString().setValue(astrGroups[i]);
			oIetfAttrSyntax.getValues().addComponent(typeSingleValue);
		}
		// 封装成AttributeValue对象。
		AttributeValue oAttributeValue = new AttributeValue("AttributeValue");
		oAttributeValue.setActual(oIetfAttrSyntax);
		// 保存该对象到Attribute列表。
		oAttribute.getValues().addComponent(oAttributeValue, AttributeValue.class);

		addComponent(oAttribute, Attribute.class);
	}

	/**
	 * Converts the string to IA5String and delegates, so it shares the merge behaviour of the
	 * array form.
	 */
	public void addRole(String strRole) {
		IA5String oRoleName = new IA5String();
		oRoleName.setValue(strRole);
		addRole(oRoleName);
	}

	/**
	 * Converts every name to an IA5String first, so all of them are added by a single call to the
	 * IA5String[] form.
	 */
	public void addRole(String[] astrRoleNames) {
		if (null == astrRoleNames || astrRoleNames.length < 1) {
			throw new RuntimeException("strRoleNames's value must existed!");
		}
		// 将字符串型RoleName转换为IA5String型的RoleName数组。
		IA5String[] aoRoleNames = new IA5String[astrRoleNames.length];
		for (int i = 0; i < astrRoleNames.length; i++) {
			aoRoleNames[i] = new IA5String();
			aoRoleNames[i].setValue(astrRoleNames[i]);
		}
		addRole(aoRoleNames);
	}

	public void addRole(IA5String oRoleName) {
		addRole(new IA5String[] { oRoleName });
	}

	/**
	 * Merges instead of appending: if the list already holds a role Attribute with "admin", adding
	 * {"audit"} gives that Attribute two values and appends no new Attribute. A new role Attribute
	 * is created only when none exists.
	 */
	public void addRole(IA5String[] aoRoleNames) {
		if (null == aoRoleNames || aoRoleNames.length < 1) {
			throw new RuntimeException("RoleNames's value must existed!");
		}
		// 看看是否已经有了对象标识符为Identifiers.id_at_role的Attribute。
		boolean bFound = false;
		// The loop does not stop at the first match, so if several role Attributes exist, each of
		// them receives every new name.
		for (int i = 0; i < getComponentCount(); i++) {
			Attribute oAttribute = (Attribute) this.getComponent(i);
			if (oAttribute.getType().equals(Identifiers.id_at_role)) {
				// 增加AttributeValue。
				for (int j = 0; j < aoRoleNames.length; j++) {
					AttributeValue oAttributeValue = createRoleSyntaxAttributeValue(aoRoleNames[j]);
					// 保存到Attribute列表。
					oAttribute.getValues().addComponent(oAttributeValue, AttributeValue.class);
				}
				bFound = true;
			}
		}
		if (!bFound) {
			// 封装成Attribute对象。
			Attribute oAttribute = new Attribute("Attribute");
			oAttribute.getType().copy(Identifiers.id_at_role);
			for (int i = 0; i < aoRoleNames.length; i++) {
				AttributeValue oAttributeValue = createRoleSyntaxAttributeValue(aoRoleNames[i]);
				// 保存该AttributeValue。
				oAttribute.getValues().addComponent(oAttributeValue, AttributeValue.class);
			}
			// 保存该对象到Attributes列表。
			addComponent(oAttribute, Attribute.class);
		}
	}

	/**
	 * Every group Attribute is removed from this list. Other Attributes keep their order.
	 */
	public void clearGroup() {
		// 看看是否已经有了对象标识符为Identifiers.id_aca_group的Attribute。
		Attributes oOldAttributes = new Attributes();
		// The current entries are copied into a separate list before clearing, because the loop
		// below reads from that copy after this list is emptied.
		oOldAttributes.copy(this);
		this.clearComponents();
		for (int i = 0; i < oOldAttributes.getComponentCount(); i++) {
			Attribute oAttribute = (Attribute) oOldAttributes.getComponent(i);
			if (!oAttribute.getType().equals(Identifiers.id_aca_group)) {
				this.addComponent(oAttribute, Attribute.class);
			}
		}
	}

	/**
	 * Same rebuild as clearGroup, but it drops every role Attribute and keeps the other entries in
	 * their order.
	 */
	public void clearRole() {
		Attributes oOldAttributes = new Attributes();
		oOldAttributes.copy(this);
		this.clearComponents();
		for (int i = 0; i < oOldAttributes.getComponentCount(); i++) {
			Attribute oAttribute = (Attribute) oOldAttributes.getComponent(i);
			if (!oAttribute.getType().equals(Identifiers.id_at_role)) {
				this.addComponent(oAttribute, Attribute.class);
			}
		}
	}

	/**
	 * Returns null when no accessIdentity Attribute exists; otherwise one row per value, with the
	 * service in column 0 and the identity in column 1, so two values give a 2x2 array. If several
	 * such Attributes exist, each match replaces the array, so only the last one is returned.
	 */
	public GeneralName[][] getAccessIdentity() {
		GeneralName[][] aoGeneralNames = null;
		for (int i = 0; i < getComponentCount(); i++) {
			Attribute oAttribute = (Attribute) this.getComponent(i);
			if (oAttribute.getType().equals(Identifiers.id_aca_accessIdentity)) {
				aoGeneralNames = new GeneralName[oAttribute.getValues().getComponentCount()][2];
				for (int j = 0; j < oAttribute.getValues().getComponentCount(); j++) {
					AsnObject ob = (AsnObject) oAttribute.getValues()
							.getComponent(j);
					SvceAuthInfo oSvceAuthInfo;
					if (ob instanceof AttributeValue) {
						oSvceAuthInfo = (SvceAuthInfo) ((AttributeValue) ob).getActual();
					} else {
						oSvceAuthInfo = (SvceAuthInfo) ob;
					}
					aoGeneralNames[j][0] = oSvceAuthInfo.getService();
					aoGeneralNames[j][1] = oSvceAuthInfo.getIdent();
				}
			}
		}
		return aoGeneralNames;
	}

	public String getAccessIdentityRDNValue(String strServiceType) {
		GeneralName[][] aoGeneralName = getAccessIdentity();
		if (aoGeneralName != null && aoGeneralName.length > 0) {
			// Only the identity name of the first pair is searched, and it is assumed to be a
			// directory name.
			return aoGeneralName[0][1].getDirectoryName().getRDNValue(
					strServiceType);
		} else {
			return null;
		}
	}

	/**
	 * Returns null when no chargingIdentity Attribute exists. Only value 0 is read, which matches
	 * addChargingIdentity storing every string in one value. A later matching Attribute overwrites
	 * the result of an earlier one.
	 */
	public String[] getChargingIdentity() {
		// 获得Attribute类型为Identifiers.id_aca_chargingIdentity的Attribute。
		String[] astrChargingIdentities = null;
		for (int i = 0; i < getComponentCount(); i++) {
			Attribute oAttribute = (Attribute) this.getComponent(i);
			if (oAttribute.getType().equals(Identifiers.id_aca_chargingIdentity)) {
				// 可能是IetfAttrSyntax或AttributeValue。
				AsnObject ob = (AsnObject) oAttribute.getValues().getComponent(0);
				IetfAttrSyntax oIetfAttrSyntax;
				if (ob instanceof IetfAttrSyntax) {
					oIetfAttrSyntax = (IetfAttrSyntax) ob;
				} else {
					oIetfAttrSyntax = (IetfAttrSyntax) ((AttributeValue) ob).getActual();
				}
				astrChargingIdentities = new String[oIetfAttrSyntax.getValues()
						.getComponentCount()];
				for (int j = 0; j < oIetfAttrSyntax.getValues()
						.getComponentCount(); j++) {
					IetfAttrSyntaxSingleValue typeSingleValue = (IetfAttrSyntaxSingleValue) oIetfAttrSyntax
							.getValues().getComponent(j);
					astrChargingIdentities[j] = typeSingleValue.getString().toString();
				}
			}
		}
		return astrChargingIdentities;
	}

	/**
	 * Same lookup as getChargingIdentity but for group Attributes: null when none exist, only
	 * value 0 is read, and the last match wins.
	 */
	public String[] getGroup() {
		// 获得Attribute类型为Identifiers.id_aca_group的Attribute。
		String[] astrGroups = null;
		for (int i = 0; i < getComponentCount(); i++) {
			Attribute oAttribute = (Attribute) this.getComponent(i);
			if (oAttribute.getType().equals(Identifiers.id_aca_group)) {
				// 可能是IetfAttrSyntax或AttributeValue。
				AsnObject ob = (AsnObject) oAttribute.getValues().getComponent(0);
				IetfAttrSyntax oIetfAttrSyntax;
				if (ob instanceof IetfAttrSyntax) {
					oIetfAttrSyntax = (IetfAttrSyntax) ob;
				} else {
					oIetfAttrSyntax = (IetfAttrSyntax) ((AttributeValue) ob).getActual();
				}
				astrGroups = new String[oIetfAttrSyntax.getValues()
						.getComponentCount()];
				for (int j = 0; j < oIetfAttrSyntax.getValues()
						.getComponentCount(); j++) {
					IetfAttrSyntaxSingleValue typeSingleValue = (IetfAttrSyntaxSingleValue) oIetfAttrSyntax
							.getValues().getComponent(j);
					astrGroups[j] = typeSingleValue.getString().toString();
				}
			}
		}
		return astrGroups;
	}

	/**
	 * Unlike the other getters, this one collects names from every role Attribute and every value,
	 * in list order, and returns an empty array rather than null when there are none.
	 */
	public String[] getRole() {
		// 获得Attribute类型为Identifiers.id_at_role的Attribute。
		List oList = new ArrayList();
		for (int i = 0; i < getComponentCount(); i++) {
			Attribute oAttribute = (Attribute) this.getComponent(i);
			if (oAttribute.getType().equals(Identifiers.id_at_role)) {
				for (int j = 0; j < oAttribute.getValues().getComponentCount(); j++) {
					// 可能是RoleSyntax或AttributeValue。
					AsnObject ob = (AsnObject) oAttribute.getValues()
							.getComponent(j);
					RoleSyntax oRoleSyntax;
					if (ob instanceof RoleSyntax) {
						oRoleSyntax = (RoleSyntax) ob;
					} else {
						oRoleSyntax = (RoleSyntax) ((AttributeValue) oAttribute
								.getValues().getComponent(j)).getActual();
					}
					oList.add(oRoleSyntax.getRoleName().getUniformResourceIdentifier().toString());
				}
			}
		}
		String[] astrRoles;
		// Passing a String[] to toArray gives a real String[], which makes the cast valid.
		astrRoles = (String[]) oList.toArray(new String[0]);
		return astrRoles;
	}
}
