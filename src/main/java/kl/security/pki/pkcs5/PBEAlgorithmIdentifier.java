/*
 * Picks the concrete parameter object of a password-based algorithm identifier from its algorithm
 * OID. The constructor hooks a listener on the algorithm component. Once that OID is decoded,
 * chooseParameters puts PBES2Params, PBKDF2Params or PKCS12PBEParams into the parameters slot,
 * before the parameters themselves are read.
 */
package kl.security.pki.pkcs5;

import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeListener;
import kl.security.pki.pkcs12.PKCS12PBEParams;
import kl.security.pki.x509.AlgorithmIdentifier;

public class PBEAlgorithmIdentifier extends AlgorithmIdentifier
{
	public PBEAlgorithmIdentifier()
	{
		super();
		// Registering the listener here means every instance decoded from bytes gets matching
		// parameters without the caller choosing them.
		getAlgorithm().addDecodeListener(
			new DecodeListener() 
			{

				public void objectDecoded(AsnObject subject) 
				{
					chooseParameters();				
				}			
			});
	}
	
	/**
	 * Any OID other than pbes2 or pbkdf2 falls through to PKCS12PBEParams.
	 */
	public void chooseParameters()
	{
		if (getAlgorithm().equals(Identifiers.pbes2))
		{
			getParameters().setActual(new PBES2Params("PBES2Params"));
		}
		else if (getAlgorithm().equals(Identifiers.pbkdf2))
		{
			getParameters().setActual(new PBKDF2Params("PBKDF2Params"));
		}
		else
		{
			getParameters().setActual(new PKCS12PBEParams("pbeparam"));
		}
		
	}
	
	public PBEAlgorithmIdentifier(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
}
