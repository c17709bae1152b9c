/*
 * Models an ASN.1 SEQUENCE of two required GeneralName components, service and ident, followed by
 * an optional octet string, authInfo. The getters return the live component objects, so callers
 * read or fill them in place. Only authInfo may be absent.
 */
package asn1.profile;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import asn1.GeneralName;

public class ServiceInfo extends SequenceType {

	private GeneralName service;
	private GeneralName ident;
	private OctetStringType authInfo;

	public ServiceInfo() {
		this.service = new GeneralName("service");
		addComponent(this.service);

		this.ident = new GeneralName("ident");
		addComponent(this.ident);

		this.authInfo = new OctetStringType("authInfo");
		this.authInfo.setOptional(true);
		addComponent(this.authInfo);
	}

	public OctetStringType getAuthInfo() {
		return this.authInfo;
	}

	public GeneralName getIdent() {
		return this.ident;
	}

	public GeneralName getService() {
		return this.service;
	}

	public ServiceInfo(String identifier) {
		this();
		setIdentifier(identifier);
	}
}
