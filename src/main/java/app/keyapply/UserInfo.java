/*
 * Declares a record of seven values: a certificate serial number, public key info, two generalized
 * times, a user name octet string and two free-text fields. The constructor creates each value and
 * registers it with addComponent, and the order of those calls fixes the component order. The
 * getters return the field objects that the constructor created.
 */
package app.keyapply;

import cmp.PkiFreeText;

import asn1.CertificateSerialNumber;
import asn1.SubjectPublicKeyInfo;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.GeneralizedTime;

public class UserInfo extends SequenceType {
	private CertificateSerialNumber userCertNo;
	private SubjectPublicKeyInfo userPubKey;
	private GeneralizedTime notBefore;
	private GeneralizedTime notAfter;
	private OctetStringType userName;
	private PkiFreeText dsCode;
	private PkiFreeText extendInfo;

	/**
	 * Each field is built and then registered before the next one. Moving an addComponent call
	 * therefore changes the component order.
	 */
	public UserInfo() {
		userCertNo = new CertificateSerialNumber("userCertNo");
		addComponent(userCertNo);
		userPubKey = new SubjectPublicKeyInfo("userPubKey");
		addComponent(userPubKey);
		notBefore = new GeneralizedTime("notBefore");
		addComponent(notBefore);
		notAfter = new GeneralizedTime("notAfter");
		addComponent(notAfter);
		// userName is an octet string, while dsCode and extendInfo are PkiFreeText. Each of these
		// three is tagged before it is added.
		userName = new OctetStringType("userName");
		// Only the last three fields call setTag, with second arguments 0, 1 and 2 in the order
		// they are added.
		userName.setTag(128, 0, 2, true);
		addComponent(userName);
		dsCode = new PkiFreeText("dsCode");
		dsCode.setTag(128, 1, 2, true);
		addComponent(dsCode);
		extendInfo = new PkiFreeText("extendInfo");
		extendInfo.setTag(128, 2, 2, true);
		addComponent(extendInfo);
	}

	public PkiFreeText getDsCode()
	{
		return dsCode;
	}

	public PkiFreeText getExtendInfo()
	{
		return extendInfo;
	}

	public GeneralizedTime getNotAfter() {
		return notAfter;
	}

	public GeneralizedTime getNotBefore() {
		return notBefore;
	}

	public CertificateSerialNumber getUserCertNo() {
		return userCertNo;
	}

	public OctetStringType getUserName() {
		return userName;
	}

	public SubjectPublicKeyInfo getUserPubKey() {
		return userPubKey;
	}


	/**
	 * Runs the full field setup before setIdentifier, so named and unnamed instances have the same
	 * fields.
	 */
	public UserInfo(String userName)
	{
		this();
		setIdentifier(userName);
	}
}
