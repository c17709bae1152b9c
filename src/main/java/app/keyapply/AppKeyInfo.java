package app.keyapply;

import solnolin.GmIdentifier;

import com.zentafen.security.asn1.c0_2;

public class AppKeyInfo extends c0_2 {
	private GmIdentifier appKeyType = new GmIdentifier("appKeyType");
	private IntegerField appKeyLen;
	private GmIdentifier retAsymAlg;
	private GmIdentifier retSymAlg;
	private GmIdentifier retHashAlg;
	private UserInfo2 appUserInfo;

	/**
	 * appUserInfo nests a whole UserInfo2, with its own tagged fields, as the last field passed to
	 * I.
	 */
	public AppKeyInfo() {
		I(appKeyType);
		appKeyLen = new IntegerField("appKeyLen");
		I(appKeyLen);
		retAsymAlg = new GmIdentifier("retAsymAlg");
		I(retAsymAlg);
		retSymAlg = new GmIdentifier("retSymAlg");
		I(retSymAlg);
		retHashAlg = new GmIdentifier("retHashAlg");
		I(retHashAlg);
		appUserInfo = new UserInfo2("appUserInfo");
		I(appUserInfo);
	}

	public IntegerField getAppKeyLen() {
		return appKeyLen;
	}

	public GmIdentifier getAppKeyType() {
		return appKeyType;
	}

	public UserInfo2 getAppUserInfo() {
		return appUserInfo;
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


	public AppKeyInfo(String userName)
	{
		this();
		setIdentifier(userName);
	}
}
