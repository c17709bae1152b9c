/*
 * ASN.1 SEQUENCE of a type identifier followed by a value whose concrete type is chosen while
 * decoding. A listener on the identifier fires once the identifier is decoded and sets the actual
 * type of the value, which works because the identifier is added, and so decoded, before the
 * value.
 */
package kl.security.pki.x509;

import kl.security.asn1.Any;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.asn1.UTF8String;

public class OtherName extends Sequence {
	private ObjectIdentifier m_type;
	private Any m_value;

	public OtherName() {
		m_type = new ObjectIdentifier("type");
		addComponent(m_type);

		m_value = new Any("value");
		m_value.setTag(128, 0, 2, false);
		addComponent(m_value);

		// Registered after both components exist, because the callback writes into m_value.
		m_type.addDecodeListener(new DecodeListener() {
			public void objectDecoded(AsnObject ao) throws DecodeException {
				determineContentType(ao);
			}
		});
	}

	/**
	 * Compares the decoded identifier with two fixed identifiers: a match on the first makes the
	 * value a UTF8String, a match on the second makes it an OctetString, and any other identifier
	 * stops decoding with a DecodeException that names it.
	 */
	private void determineContentType(AsnObject objectId) throws DecodeException {
		// touch to load the identifiers class
		Identifiers.touch();
		ObjectIdentifier id1 = new ObjectIdentifier("1.3.6.1.4.1.311.20.2.3");
		id1.setValue("1.3.6.1.4.1.311.20.2.3");
		ObjectIdentifier id2 = new ObjectIdentifier("1.3.6.1.4.1.311.25.1");
		id2.setValue("1.3.6.1.4.1.311.25.1");
		if (objectId.equals(id1)) {
			m_value.setActual(new UTF8String("is"));
			return;
		}
		if (objectId.equals(id2)) {
			m_value.setActual(new OctetString("os"));
			return;
		}
		throw new DecodeException("unimplemented ContentType " + objectId.toString());
	}

	public ObjectIdentifier getNameType() {
		return m_type;
	}
	public Any getNameValue() {
		return m_value;
	}

	public OtherName(String name) {
		this();
		setIdentifier(name);
	}
}
