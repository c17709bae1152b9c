/*
 * Represents one S/MIME capability: an algorithm identifier plus optional parameters whose type is
 * picked when the identifier is decoded. A listener on capabilityID sets the parameters to an
 * integer for rc2_cbc. For every other identifier, no actual type is set.
 */
package kl.security.pki.pkcs9;

import kl.security.asn1.Any;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;

/*
	SMIMECapability ::= SEQUENCE {
   	capabilityID OBJECT IDENTIFIER,
   	parameters ANY DEFINED BY capabilityID OPTIONAL }
*/

public class SMIMECapability extends Sequence
{
	/**
	 * These fields are public as well as returned by the getters; both routes give the same
	 * objects.
	 */
	public ObjectIdentifier capabilityID;
	public Any parameters;

	public SMIMECapability()
	{
		super();
		addComponent(capabilityID = new ObjectIdentifier("capabilityID"));
		parameters = new Any("parameters");
		// Marked optional because the schema allows a capability without parameters.
		parameters.setOptional(true);
		addComponent(parameters);
		// capabilityID is added first, so this listener runs before the parameters are decoded.
		capabilityID.addDecodeListener(new DecodeListener()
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
		if (kl.security.pki.cms.Identifiers.rc2_cbc.equals(inObject))
		{
			AsnInteger intObject = new AsnInteger("rc2_cbc");
			parameters.setActual(intObject);
		}
		else if (kl.security.pki.cms.Identifiers.des_cbc.equals(inObject))
		{
			// No parameters
		}
		else if (kl.security.pki.cms.Identifiers.des_ede3_cbc.equals(inObject))
		{
			// No parameters
		}
		else if (kl.security.pki.cms.Identifiers.des_ede3_cbc.equals(inObject))
		{
		}
	}

	/**
	 * @return Returns the capabilityID.
	 */
	public ObjectIdentifier getCapabilityID()
	{
		return capabilityID;
	}

	/**
	 * @return Returns the parameters.
	 */
	public Any getParameters()
	{
		return parameters;
	}

	public SMIMECapability(String identifier)
	{
		this();
		setIdentifier(identifier);
	}

}
