package asn1.profile;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import asn1.GeneralName2;

public class ServiceInfo extends SequenceType {

	private GeneralName2 service;
	private GeneralName2 ident;
	private OctetStringType authInfo;

	public ServiceInfo() {
		this.service = new GeneralName2("service");
		addComponent(this.service);

		this.ident = new GeneralName2("ident");
		addComponent(this.ident);

		this.authInfo = new OctetStringType("authInfo");
		// authInfo may be omitted. service and ident are required and come before it, in that
		// order.
		this.authInfo.setOptional(true);
		addComponent(this.authInfo);
	}

	public OctetStringType getAuthInfo() {
		return this.authInfo;
	}

	public GeneralName2 getIdent() {
		return this.ident;
	}

	public GeneralName2 getService() {
		return this.service;
	}

	public ServiceInfo(String identifier) {
		this();
		setIdentifier(identifier);
	}
}
