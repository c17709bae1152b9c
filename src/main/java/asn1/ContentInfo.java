/*
 * Models a two-part sequence of a content type identifier and an open value whose concrete type is
 * chosen from that identifier. The constructor registers both components and attaches a visitor to
 * the type, which goes through handleContentType to applyContentType. That method sets a UTF-8
 * string or an octet string as the value's actual type for two recognised identifiers and throws
 * for any other.
 */
package asn1;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Utf8String;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.ObjectIdentifier2;

public class ContentInfo extends SequenceType
{

	private ObjectIdentifier2 type;

	private Asn1Any value;

	public ContentInfo()
	{
		type = new ObjectIdentifier2("type");
		addComponent(type);
		value = new Asn1Any("value");
		value.setTag(128, 0, 2, false);
		addComponent(value);
		// pick the value's concrete type once the content type OID is known
		type.acceptChildren(new Asn1Visitor()
		{
			@Override
			public void visit(Asn1Element e) throws Asn1Exception
			{
				handleContentType(ContentInfo.this, e);
			}
		});

	}

	/**
	 * Static entry point used by the visitor; it only forwards the element to the given sequence's
	 * instance method.
	 */
	public static void handleContentType(ContentInfo sequenceType, Asn1Element tagElement) throws Asn1Exception
	{
		sequenceType.applyContentType(tagElement);
	}

	private void applyContentType(Asn1Element contentType) throws Asn1Exception
	{
		// Runs on every call, before the two reference identifiers are built and compared with the
		// incoming element.
		PkixOids.initialize();
		ObjectIdentifier2 utf8TypeOid = new ObjectIdentifier2("1.3.6.1.4.1.311.20.2.3");
		utf8TypeOid.setDotted("1.3.6.1.4.1.311.20.2.3");
		ObjectIdentifier2 octetTypeOid = new ObjectIdentifier2("1.3.6.1.4.1.311.25.1");
		octetTypeOid.setDotted("1.3.6.1.4.1.311.25.1");
		if (contentType.equals(utf8TypeOid))
		{
			value.setActual(new Asn1Utf8String("is"));
		}
		else if (contentType.equals(octetTypeOid))
		{
			value.setActual(new OctetStringType("os"));
		}
		else
		{
			// Any other content type fails with Asn1Exception naming that type, and value is left as it was.
			throw new Asn1Exception("unimplemented ContentType " + contentType.toString());
		}
	}

	public ObjectIdentifier2 getType()
	{
		return type;
	}

	public Asn1Any getAnyValue()
	{
		return value;
	}

	public ContentInfo(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
