/*
 * Models a PKCS#12 SafeBag: an identifier, a value whose ASN.1 type depends on that identifier,
 * and an optional attribute set. A visitor registered on the identifier passes it to
 * selectBagValue, which installs the matching concrete type in the ANY slot. An unknown identifier
 * throws, which stops decoding. Attributes are added and looked up by their identifier.
 */
package pkcs12;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;

import pkcs7.Data;
import pkcs7.EncryptedData;
import pkcs7.Pkcs7Oids;

public class SafeBag extends SequenceType
{
	/**
	 * bagId: ObjectIdentifier2
	 */
	private ObjectIdentifier2 bagIdAttribute;
	
	/**
	 * bagValue: [0] EXPLICIT ANY
	 */
	private Asn1Any bagValueAttribute;
	
	/**
	 * bagAttributes: optional set of Pkcs12Attribute
	 */
	private Asn1TypedSetOf bagAttributes;
	
	public SafeBag()
	{
		super();
		bagIdAttribute = new ObjectIdentifier2("bagId");
		// The identifier is added first because its value picks the type of the bag value.
		addComponent(bagIdAttribute);
		// picks the bag value type once the bag id is known
		bagIdAttribute.acceptChildren(new Asn1Visitor()
		{
			@Override
			public void visit(Asn1Element element) throws Asn1Exception
			{
				SafeBag.dispatchBagValue(SafeBag.this, element);
			}
		});
		
		bagValueAttribute = new Asn1Any("bagValue");
		// Class 128 with number 0 marks the value as context tag [0].
		bagValueAttribute.setTag(128, 0, 2, false);
		addComponent(bagValueAttribute);
		
		bagAttributes = new Asn1TypedSetOf("bagAttributes");
		// Optional, so a bag with no attributes still encodes and decodes; each member is decoded
		// as a Pkcs12Attribute.
		bagAttributes.setOptional(true);
		bagAttributes.setComponentClass(Pkcs12Attribute.class);
		addComponent(bagAttributes);
	}
	
	public static void dispatchBagValue(SafeBag self, Asn1Element bagId) throws Asn1Exception
	{
		self.selectBagValue(bagId);
	}
	
	private void selectBagValue(Asn1Element bagId) throws Asn1Exception
	{
		if (bagId.equals(Pkcs12Oids.keyBag))
		{
			bagValueAttribute.setActual(new Pkcs8PrivateKeyInfo("keyBag"));
		}
		else if (bagId.equals(Pkcs12Oids.pkcs8ShroudedKeyBag))
		{
			bagValueAttribute.setActual(new IdentifiedNode("pkcs8ShroudedKeyBag"));
		}
		else if (bagId.equals(Pkcs12Oids.certBag))
		{
			// A certBag installs a CertBag, which in turn selects its own certificate value type
			// from its certId.
			bagValueAttribute.setActual(new CertBag("certBag"));
		}
		else if (bagId.equals(Pkcs12Oids.crlBag))
		{
			bagValueAttribute.setActual(new CrlBag("crlBag"));
		}
		else if (bagId.equals(Pkcs12Oids.secretBag))
		{
			bagValueAttribute.setActual(new SecretBag("secretBag"));
		}
		else if (bagId.equals(Pkcs12Oids.safeContentsBag))
		{
			// A safeContents bag holds a SafeBagSet, so bags can nest further bags.
			bagValueAttribute.setActual(new SafeBagSet("safeContents"));
		}
		else if (bagId.equals(Pkcs7Oids.dataOid))
		{
			// PKCS#7 data and encrypted-data identifiers are accepted here too.
			bagValueAttribute.setActual(new Data("Data"));
		}
		else if (bagId.equals(Pkcs7Oids.encryptedDataOid))
		{
			bagValueAttribute.setActual(new EncryptedData("EncryptedData"));
		}
		else
		{
			throw new Asn1Exception("unimplemented SafeBag.BagId " + bagId.toString());
		}
	}

	/**
	 * Builds a new attribute around a single value. The value set's component class is taken from
	 * the value itself, so that decoding the set reads the same type. Adding the same identifier
	 * twice gives two attributes.
	 */
	public void addAttribute(ObjectIdentifier2 oid, Asn1Element attr)
	{
		Pkcs12Attribute attribute = new Pkcs12Attribute("attribute");
		attribute.getAttrId().copyFrom(oid);
		attribute.getAttrValues().setComponentClass(attr.getClass());
		attribute.getAttrValues().addComponent(attr);
		getBagAttributes().addComponent(attribute);
	}
	
	/**
	 * Scans the attributes in insertion order and returns the first whose identifier matches. It
	 * returns null when none matches or the set is empty.
	 */
	public Pkcs12Attribute findAttribute(ObjectIdentifier2 oid)
	{
		for (int i = 0; i < getBagAttributes().getComponentCount(); i++)
		{
			Pkcs12Attribute attribute = (Pkcs12Attribute) getBagAttributes().getComponent(i);
			if (attribute.getAttrId().equals(oid))
			{
				return attribute;
			}
		}
		return null;
	}
	
	public Asn1TypedSetOf getBagAttributes()
	{
		return bagAttributes;
	}

	public ObjectIdentifier2 getBagId()
	{
		return bagIdAttribute;
	}

	public Asn1Any getBagValue()
	{
		return bagValueAttribute;
	}

	public SafeBag(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
