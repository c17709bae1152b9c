package message;

import asn1.CertificateSerialNumber;
import com.zentafen.security.asn1.SequenceType;

public class RevokeKeyRespond2 extends SequenceType
{
	private CertificateSerialNumber userCertNo = new CertificateSerialNumber("userCertNo");
	
	/**
	 * A one-field SEQUENCE holding only the certificate serial number.
	 */
	public RevokeKeyRespond2()
	{
		this.addComponent(userCertNo);
	}
	/**
	 * 证书序列号
	 *  @return
	 */
	public CertificateSerialNumber getUserCertNo() 
	{
		return userCertNo;
	}
	
	public RevokeKeyRespond2(String id)
	{
		this();
		this.setIdentifier(id);
	}

}
