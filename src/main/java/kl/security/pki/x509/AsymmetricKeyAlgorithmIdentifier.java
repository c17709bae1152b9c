/*
 * Public-key algorithm identifier that picks its parameter type from the algorithm OID as soon as
 * that OID is decoded. This happens before the parameters that follow it in the sequence are read.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.Null;
import kl.security.ec.asn1.x962.Parameters;

public class AsymmetricKeyAlgorithmIdentifier extends AlgorithmIdentifier {
	public AsymmetricKeyAlgorithmIdentifier() {
		super();
		super.getAlgorithm().addDecodeListener(new DecodeListener() {
			public void objectDecoded(AsnObject object) {
				chooseParameters();
			}
		});
	}

	/**
	 * rsaEncryption gets NULL parameters; every other OID, not just EC ones, gets the x962
	 * Parameters type.
	 */
	public void chooseParameters() {
		if (getAlgorithm().equals(kl.security.pki.pkcs1.Identifiers.rsaEncryption)) { // RSA: NULL parameters
			super.getParameters().setActual(new Null("null"));
		} else { // EC: curve parameters
			super.getParameters().setActual(new Parameters("ec_param"));
		}
	}

	public AsymmetricKeyAlgorithmIdentifier(java.lang.String identifier) {
		this();
		setIdentifier(identifier);
	}

}
