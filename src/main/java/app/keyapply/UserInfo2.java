package app.keyapply;

import cmp.PkiFreeText;

import asn1.SerialNumber2;
import asn1.SubjectPublicKeyInfo2;

import com.zentafen.security.asn1.a0_2;
import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.w_2;

public class UserInfo2 extends c0_2 {
	private SerialNumber2 userCertNo;
	private SubjectPublicKeyInfo2 userPubKey;
	private w_2 notBefore;
	private w_2 notAfter;
	private a0_2 userName;
	private PkiFreeText dsCode;
	private PkiFreeText extendInfo;

	public UserInfo2() {
		userCertNo = new SerialNumber2("userCertNo");
		I(userCertNo);
		userPubKey = new SubjectPublicKeyInfo2("userPubKey");
		I(userPubKey);
		notBefore = new w_2("notBefore");
		I(notBefore);
		notAfter = new w_2("notAfter");
		I(notAfter);
		userName = new a0_2("userName");
		// Only the last three fields call setTag, with second arguments 0, 1 and 2 in the order
		// they are added.
		userName.setTag(128, 0, 2, true);
		I(userName);
		dsCode = new PkiFreeText("dsCode");
		dsCode.setTag(128, 1, 2, true);
		I(dsCode);
		extendInfo = new PkiFreeText("extendInfo");
		extendInfo.setTag(128, 2, 2, true);
		I(extendInfo);
	}

	public PkiFreeText getDsCode()
	{
		return dsCode;
	}

	public PkiFreeText getExtendInfo()
	{
		return extendInfo;
	}

	public w_2 getNotAfter() {
		return notAfter;
	}

	public w_2 getNotBefore() {
		return notBefore;
	}

	public SerialNumber2 getUserCertNo() {
		return userCertNo;
	}

	public a0_2 getUserName() {
		return userName;
	}

	public SubjectPublicKeyInfo2 getUserPubKey() {
		return userPubKey;
	}


	/**
	 * Runs the full field setup before setIdentifier, so named and unnamed instances have the same
	 * fields.
	 */
	public UserInfo2(String userName)
	{
		this();
		setIdentifier(userName);
	}
}
