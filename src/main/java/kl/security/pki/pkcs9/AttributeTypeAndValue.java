/*
 * Pairs an attribute type identifier with a value whose concrete ASN.1 type is chosen from that
 * identifier. Once the type decodes, a listener sets the value to an ExtensionRequestSet for
 * extensionRequest, or to a generic Any otherwise.
 */
package kl.security.pki.pkcs9;

import kl.security.asn1.Any;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;

public class AttributeTypeAndValue extends Sequence
{
	private ObjectIdentifier m_type;
	private Any m_value;

	public AttributeTypeAndValue()
	{
		super();
		m_type = new ObjectIdentifier("type");
		addComponent(m_type);
		m_value = new Any("value");
		addComponent(m_value);
		// The type is added before the value, so during decoding this listener fires and sets the
		// value's actual type before the value bytes are read.
		m_type.addDecodeListener(new DecodeListener()
		{
			@Override
			public void objectDecoded(AsnObject inObject)
									throws DecodeException
			{
				determineContentType(inObject);
			}
		});
	}

	private void determineContentType(AsnObject inObject)
								throws DecodeException
	{
		Identifiers.touch(); // Makes sure init for Identifiers called if
							 // we encode a new attribute instead of decoding one
		if (inObject.equals(Identifiers.extensionRequest))
			m_value.setActual(new ExtensionRequestSet("ExtensionRequestSet"));
		else m_value.setActual(new Any("certID"));
	}

	public ObjectIdentifier getAttributeType()
	{
		return m_type;
	}

	public Any getAttributeValue()
	{
		return m_value;
	}

	public AttributeTypeAndValue(String inIdentifier)
	{
		this();
		setIdentifier(inIdentifier);
	}
}
