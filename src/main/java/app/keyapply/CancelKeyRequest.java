package app.keyapply;

import asn1.SerialNumber2;

import com.zentafen.security.asn1.SequenceType;

/**
 * Decoded for REVOKE_TYPE and for some fallbacks in KeyRequest.Y. Holds only userCertNo.
 */
public class CancelKeyRequest extends SequenceType {
	private SerialNumber2 userCertNo;

	public CancelKeyRequest() {
		userCertNo = new SerialNumber2("userCertNo");
		addComponent(userCertNo);
	}

	public SerialNumber2 getUserCertNo() {
		return userCertNo;
	}



	public CancelKeyRequest(String userName)
	{
		this();
		setIdentifier(userName);
	}

}
