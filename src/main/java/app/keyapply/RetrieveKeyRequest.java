package app.keyapply;

import solnolin.GmIdentifier;

import asn1.CertificateSerialNumber;
import asn1.SubjectPublicKeyInfo;

import com.zentafen.security.asn1.SequenceType;

/**
 * Decoded for RESTORE_TYPE, and by KeyRequest.Y when its byte scan ends on anything but 2. Its
 * five fields repeat names from AppKeyInfo and UserInfo but form one flat list.
 */
public class RetrieveKeyRequest extends SequenceType{
	private GmIdentifier retAsymAlg;
	private GmIdentifier retSymAlg;
	private GmIdentifier retHashAlg;
	private CertificateSerialNumber userCertNo;
	private SubjectPublicKeyInfo userPubKey;


	public RetrieveKeyRequest() {
		retAsymAlg = new GmIdentifier("retAsymAlg");
		addComponent(retAsymAlg);
		retSymAlg = new GmIdentifier("retSymAlg");
		addComponent(retSymAlg);
		retHashAlg = new GmIdentifier("retHashAlg");
		addComponent(retHashAlg);
		userCertNo = new CertificateSerialNumber("userCertNo");
		addComponent(userCertNo);
		userPubKey = new SubjectPublicKeyInfo("userPubKey");
		addComponent(userPubKey);
	}

	public GmIdentifier getRetAsymAlg() {
		return retAsymAlg;
	}

	public GmIdentifier getRetHashAlg() {
		return retHashAlg;
	}

	public GmIdentifier getRetSymAlg() {
		return retSymAlg;
	}

	public CertificateSerialNumber getUserCertNo() {
		return userCertNo;
	}

	public SubjectPublicKeyInfo getUserPubKey() {
		return userPubKey;
	}

	public RetrieveKeyRequest(String userName)
	{
		this();
		setIdentifier(userName);
	}
}
