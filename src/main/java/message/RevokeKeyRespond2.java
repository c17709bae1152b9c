package message;

import asn1.SerialNumber2;
import com.zentafen.security.asn1.SequenceType;

public class RevokeKeyRespond2 extends SequenceType
{
	private SerialNumber2 userCertNo = new SerialNumber2("userCertNo");
	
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
	public SerialNumber2 getUserCertNo() 
	{
		return userCertNo;
	}
	
	public RevokeKeyRespond2(String id)
	{
		this();
		this.setIdentifier(id);
	}

}
