/*
 * Models an RSA public key as a sequence of two integers, the modulus and then the public
 * exponent. The getters return the component objects themselves.
 */
package asn1;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

/**
 * RSA public key:
 *    RSAPublicKeyInfo ::= SEQUENCE {
 *       modulus INTEGER, -- n
 *       publicExponent INTEGER } -- e
 */
public class RsaPublicKey extends SequenceType
{
    /**
     * Initialized at its declaration, so it exists before the constructor body adds it first. The
     * exponent is created and added second, which fixes the modulus-then-exponent order.
     */
    private AsnInteger modulus = new AsnInteger("modulus");
    private AsnInteger publicExponent;

    public RsaPublicKey()
    {
        addComponent(modulus);
        publicExponent = new AsnInteger("publicExponent");
        addComponent(publicExponent);
    }

    public AsnInteger getModulus()
    {
        return modulus;
    }

    public AsnInteger getPublicExponent()
    {
        return publicExponent;
    }

    public RsaPublicKey(String id)
    {
        this();
        setIdentifier(id);
    }
}
