/*
 * Holds one service name, one identity name and optional authentication bytes, added in that
 * order. Attributes copies the caller's names into service and ident for both accessIdentity and
 * authenticationInfo values, and fills authInfo only when bytes were supplied.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.GeneralName;

/**
 * SvceAuthInfo ::= SEQUENCE { service GeneralName, ident
 * GeneralName, authInfo OCTET STRING OPTIONAL }
 */
public class SvceAuthInfo extends Sequence {
	public SvceAuthInfo() {
		// 初始化变量
		service = new GeneralName("service");
		this.addComponent(service);

		ident = new GeneralName("ident");
		this.addComponent(ident);

		authInfo = new OctetString("authInfo");
		// Marked optional so the value can stay unset when Attributes receives no auth info, for
		// example with addAccessIdentity or a null slot in addAuthenticationInfo.
		authInfo.setOptional(true);
		this.addComponent(authInfo);
	}

	public SvceAuthInfo(String strIdentifier) {
		this();
		setIdentifier(strIdentifier);
	}

	// 变量。
	private GeneralName service;
	private GeneralName ident;
	private OctetString authInfo;

	public OctetString getAuthInfo() {
		return this.authInfo;
	}

	public GeneralName getIdent() {
		return this.ident;
	}

	public GeneralName getService() {
		return this.service;
	}
}
