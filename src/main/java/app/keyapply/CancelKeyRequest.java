/*
 * Holds one certificate serial number component. KeyRequest selects it for REVOKE_TYPE, and also
 * when its scan finds a short outer length or an INTEGER first element.
 */
package app.keyapply;

import asn1.CertificateSerialNumber;

import com.zentafen.security.asn1.SequenceType;

public class CancelKeyRequest extends SequenceType {
	private CertificateSerialNumber userCertNo;

	public CancelKeyRequest() {
		userCertNo = new CertificateSerialNumber("userCertNo");
		addComponent(userCertNo);
	}

	public CertificateSerialNumber getUserCertNo() {
		return userCertNo;
	}



	public CancelKeyRequest(String userName)
	{
		this();
		setIdentifier(userName);
	}

}
