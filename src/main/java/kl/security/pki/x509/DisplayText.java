/*
 * Models a CHOICE of four text alternatives, IA5String, BMPString, VisibleString and UTF8String,
 * added in that order. getActualValue returns the chosen alternative's value cast to String. The
 * typed getters return each alternative object whether or not it is the chosen one.
 */
package kl.security.pki.x509;

import kl.security.asn1.BMPString;
import kl.security.asn1.Choice;
import kl.security.asn1.IA5String;
import kl.security.asn1.UTF8String;
import kl.security.asn1.VisibleString;

public class DisplayText extends Choice {
	private IA5String mIA5String = new IA5String("ia5String");
	private BMPString mBMPString;
	private VisibleString mVisibleString;
	private UTF8String mUTF8String;

	public DisplayText() {
		addComponent(mIA5String);
		mBMPString = new BMPString("bmpString");
		addComponent(mBMPString);
		mVisibleString = new VisibleString("visibleString");
		addComponent(mVisibleString);
		mUTF8String = new UTF8String("utf8String");
		addComponent(mUTF8String);
	}

	public String getActualValue() {
		return (String) getActual().getValue();
	}

	public BMPString getBMPString() {
		return mBMPString;
	}

	public IA5String getIA5String() {
		return mIA5String;
	}

	public UTF8String getUTF8String() {
		return mUTF8String;
	}

	public VisibleString getVisibleString() {
		return mVisibleString;
	}

	public DisplayText(String name) {
		this();
		setIdentifier(name);
	}
}
