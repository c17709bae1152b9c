/*
 * Models one certificate extension as a SEQUENCE of extnID, an optional critical flag defaulting
 * to false, and extnValue as an octet string. Values can be set as raw bytes or by encoding
 * another ASN.1 object into the octet string.
 */
package kl.security.pki.x509;

import kl.security.asn1.AbstractDataString;
import kl.security.asn1.AsnBoolean;
import kl.security.asn1.AsnObject;
import kl.security.asn1.EncodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

public class Extension extends Sequence {
	private ObjectIdentifier mExtnID = new ObjectIdentifier("extnID");
	private AsnBoolean mCritical;
	private OctetString mExtnValue;

	public Extension() {
		addComponent(mExtnID);
		mCritical = new AsnBoolean("critical");
		mCritical.setOptional(true);
		mCritical.setDefaultValue(new Boolean(false));
		addComponent(mCritical);
		mExtnValue = new OctetString("extnValue");
		addComponent(mExtnValue);
	}

	public AsnBoolean getCritical() {
		return mCritical;
	}

	/**
	 * Casts the flag's current value to Boolean.
	 */
	public Boolean getCriticalValue() {
		return (Boolean) mCritical.getValue();
	}

	public ObjectIdentifier getExtnID() {
		return mExtnID;
	}

	public OctetString getExtnValue() {
		return mExtnValue;
	}

	public byte[] getExtnValueValue() {
		return (byte[]) mExtnValue.getValue();
	}

	public void setExtValue(byte[] value) {
		getExtnValue().setValue(value);
	}

	/**
	 * The object is encoded before anything is changed, so an EncodeException leaves extnValue as
	 * it was. On success, the bytes are wrapped in a temporary OctetString whose content is then
	 * copied into extnValue.
	 */
	public void setExtnAsnObjectValue(AsnObject object) throws EncodeException {
		byte[] value = object.encode();
		AbstractDataString octetstring = new OctetString("extensionAsnObjectValue");
		octetstring.setValue(value);
		getExtnValue().copy(octetstring);
	}

	public Extension(String name) {
		this();
		setIdentifier(name);
	}
}
