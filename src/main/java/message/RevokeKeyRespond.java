/*
 * Describes a revoke response as an ASN.1 SEQUENCE whose only component is the user certificate
 * serial number, read or filled through getUserCertNo.
 */
package message;

import asn1.CertificateSerialNumber;
import com.zentafen.security.asn1.SequenceType;

public class RevokeKeyRespond extends SequenceType
{
	private CertificateSerialNumber userCertNo = new CertificateSerialNumber("userCertNo");
	
	public RevokeKeyRespond()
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
	
	public RevokeKeyRespond(String id)
	{
		this();
		this.setIdentifier(id);
	}

}
