/*
 * Models a policy qualifier as a choice between a cPSuri alternative, typed as SerialNumber, and a
 * UserNotice. getNoticeText casts the active alternative's value to String, so it throws
 * ClassCastException if that value is not a String.
 */
package asn1;

import com.zentafen.security.asn1.Choice;

/**
 * @asn1.choice
 */
public class PolicyQualifier extends Choice {
	public PolicyQualifier() {
		this.cPSuri = new SerialNumber("cPSuri");
		addComponent(this.cPSuri);
		this.userNotice = new UserNotice("userNotice");
		addComponent(this.userNotice);
	}
	
	public PolicyQualifier(final String id) {
		this();
		this.setIdentifier(id);
	}
	
	public String getNoticeText() {
		return (String)this.getActual().getValue();
	}
	public SerialNumber getCpsUri() {
		return this.cPSuri;
	}
	public UserNotice getUserNotice() {
		return this.userNotice;
	}
	private SerialNumber cPSuri;
	private UserNotice userNotice;

}
