/*
 * Defines a choice among three key requests: apply, restore and cancel. Each alternative is passed
 * to setTag with the same first argument, 0x80, and a different second argument (0, 1 and 2),
 * which keeps the alternatives apart.
 */
package certrequest;

import com.zentafen.security.asn1.Choice;

import app.keyapply.AppKeyInfo;
import app.keyapply.CancelKeyRequest;
import app.keyapply.RetrieveKeyRequest;

public class KeyRequestSet extends Choice
{
	private AppKeyInfo applyKeyReq;
	private RetrieveKeyRequest restoreKeyReq;
	private CancelKeyRequest cancelKeyReq;
	/**
	 * Keep the second setTag argument distinct for each alternative, or two alternatives would
	 * carry the same tag.
	 */
	public KeyRequestSet()
	{
		this.applyKeyReq = new AppKeyInfo("applykeyreq");
		this.applyKeyReq.setTag(0x80, 0, 1, true);
		this.addComponent(applyKeyReq);
		this.restoreKeyReq = new RetrieveKeyRequest("restorekeyreq");
		this.restoreKeyReq.setTag(0x80, 1, 1, true);
		this.addComponent(restoreKeyReq);
		this.cancelKeyReq = new CancelKeyRequest("cancelkeyreq");
		this.cancelKeyReq.setTag(0x80, 2, 1, true);
		this.addComponent(cancelKeyReq);
	}
	public AppKeyInfo getApplyKeyReq() {
		return applyKeyReq;
	}
	public RetrieveKeyRequest getRestoreKeyReq() {
		return restoreKeyReq;
	}
	public CancelKeyRequest getCancelKeyReq() {
		return cancelKeyReq;
	}

	public KeyRequestSet(String name)
	{
		this();
		this.setIdentifier(name);
	}

}
