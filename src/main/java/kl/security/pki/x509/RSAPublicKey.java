/*
 * Represents an RSA public key as an ASN.1 SEQUENCE of the modulus and then the public exponent,
 * exposing both as live AsnInteger components that callers set or read directly.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

public class RSAPublicKey
    extends Sequence
{
    private AsnInteger mModulus;
    private AsnInteger mPublicExponent;
    
    public RSAPublicKey()
    {
        super();

        // The modulus is added before the exponent, which sets their encoded order.
        mModulus = new AsnInteger("modulus");
        addComponent(mModulus);
        mPublicExponent = new AsnInteger("publicExponent");
        addComponent(mPublicExponent);
    }

	public AsnInteger getModulus(){
		return mModulus;
	}
	
	public AsnInteger getPublicExponent(){
		return mPublicExponent;
	}

    /**
     * Constructor with a single parameter.
     */

    public RSAPublicKey(String i_identifier)
    {
        this();
        setIdentifier(i_identifier);
    }
}
