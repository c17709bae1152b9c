/*
 * ASN.1 CHOICE for a PBKDF2 salt: either an explicit octet string or a digest algorithm identifier
 * naming another source. PBKDF2Params.derive reads only the specified octet string.
 */
package kl.security.pki.pkcs5;

import kl.security.asn1.Choice;
import kl.security.asn1.OctetString;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.x509.AlgorithmIdentifier;

public class SaltChoice extends Choice 
{
	private OctetString specified;
	private DigestAlgorithmIdentifier otherSource;
	
	public SaltChoice()
	{
		super();
		specified = new OctetString();
		addComponent(specified);
		otherSource = new DigestAlgorithmIdentifier();
		addComponent(otherSource);		
	}
	
	public AlgorithmIdentifier getOtherSource()
	{
		return otherSource;
	}
	
	public OctetString getSpecified()
	{
		 return specified;
	}

	public SaltChoice(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
	
}
