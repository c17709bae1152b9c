/*
 * Models a CHOICE among five string alternatives (UTF8, Printable, IA5, T61 and BMP), of which one
 * becomes the actual alternative when decoded or set. getActualValue reads the string of whichever
 * alternative is chosen. The typed getters return each alternative object whether or not it is the
 * chosen one.
 */
package kl.security.pki.x509;

import kl.security.asn1.BMPString;
import kl.security.asn1.Choice;
import kl.security.asn1.IA5String;
import kl.security.asn1.PrintableString;
import kl.security.asn1.T61String;
import kl.security.asn1.UTF8String;

public class DirectoryString extends Choice {
	private UTF8String mUTF8String = new UTF8String("utf8String");
	private PrintableString mPrintableString;
	private IA5String mIA5String;
	private T61String mT61String;
	private BMPString mBMPString;

	public DirectoryString() {
		addComponent(mUTF8String);
		mPrintableString = new PrintableString("printableString");
		addComponent(mPrintableString);
		mIA5String = new IA5String("ia5String");
		addComponent(mIA5String);
		mT61String = new T61String("t61String");
		addComponent(mT61String);
		mBMPString = new BMPString("bmpString");
		addComponent(mBMPString);
	}

	public String getActualValue()
	{
		// getActual() decides which alternative's value is read, and that value is cast to String.
		return (String)getActual().getValue();
	}

	public BMPString getBMPString() {
		return mBMPString;
	}

	public IA5String getIA5String() {
		return mIA5String;
	}

	public PrintableString getPrintableString() {
		return mPrintableString;
	}

	public T61String getT61String() {
		return mT61String;
	}

	public UTF8String getUTF8String() {
		return mUTF8String;
	}

	public DirectoryString(String name) {
		this();
		setIdentifier(name);
	}
}
