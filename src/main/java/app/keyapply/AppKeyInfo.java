/*
 * Defines a sequence of six components, added in this order: a key-type identifier, an integer key
 * length, three algorithm identifiers and a nested UserInfo. The getters hand out the live
 * component objects, so values are set or read on them directly. KeyRequest selects this type for
 * APPLY_TYPE.
 */
package app.keyapply;

import solnolin.GmIdentifier;

import com.zentafen.security.asn1.SequenceType;

public class AppKeyInfo extends SequenceType {
	/**
	 * Created in the field initializer, which runs before the constructor body, so it is already
	 * non-null when it is added first.
	 */
	private GmIdentifier appKeyType = new GmIdentifier("appKeyType");
	private IntegerField appKeyLen;
	private GmIdentifier retAsymAlg;
	private GmIdentifier retSymAlg;
	private GmIdentifier retHashAlg;
	private UserInfo appUserInfo;

	/**
	 * appUserInfo nests a whole UserInfo, with its own tagged fields, as the last field passed to
	 * I.
	 */
	public AppKeyInfo() {
		addComponent(appKeyType);
		appKeyLen = new IntegerField("appKeyLen");
		addComponent(appKeyLen);
		retAsymAlg = new GmIdentifier("retAsymAlg");
		addComponent(retAsymAlg);
		retSymAlg = new GmIdentifier("retSymAlg");
		addComponent(retSymAlg);
		retHashAlg = new GmIdentifier("retHashAlg");
		addComponent(retHashAlg);
		appUserInfo = new UserInfo("appUserInfo");
		addComponent(appUserInfo);
	}

	public IntegerField getAppKeyLen() {
		return appKeyLen;
	}

	public GmIdentifier getAppKeyType() {
		return appKeyType;
	}

	public UserInfo getAppUserInfo() {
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
