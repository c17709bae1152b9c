/*
 * Models an attribute as an OID followed by an ANY value whose concrete type is chosen from that
 * OID during decoding. A listener on the type member fires once the OID is decoded and sets the
 * value's actual type before the value itself is read, so the type must stay registered ahead of
 * the value.
 */
package kl.security.pki.custom;

import kl.security.asn1.Any;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.asn1.UTCTime;

public class AttributeTypeAndValue extends Sequence {

	private ObjectIdentifier m_type;
	private Any m_value;
	
	public AttributeTypeAndValue() {
		m_type = new ObjectIdentifier("type");
		addComponent(m_type);
		m_value = new Any("value");
		addComponent(m_value);
		m_type.addDecodeListener(new DecodeListener() {
			@Override
			public void objectDecoded(AsnObject element) throws DecodeException {
				determineContentType(element);
			}
		});
	}

	/**
	 * Both key validity OIDs map to a UTCTime; any other OID aborts decoding with a
	 * DecodeException that names it.
	 */
	private void determineContentType(AsnObject element) throws DecodeException {
		Identifiers.touch();
		if (element.equals(Identifiers.id_koal_pki_cacertreq)) {
			m_value.setActual(new CACertReq("caCertReq"));
		} else if (element.equals(Identifiers.id_regCtrl_entityType)) {
			m_value.setActual(new EntityType("entityType"));
		} else if (element.equals(Identifiers.id_koal_pki_keynotbefore)) {
			m_value.setActual(new UTCTime());
		} else if (element.equals(Identifiers.id_koal_pki_keynotafter)) {
			m_value.setActual(new UTCTime());
		} else {
			throw new DecodeException("unimplemented ContentType " + element.toString());
		}
	}

	public ObjectIdentifier getAttributeType() {
		return m_type;
	}

	public Any getAttributeValue() {
		return m_value;
	}

	public AttributeTypeAndValue(String name) {
		this();
		setIdentifier(name);
	}
}
