package asn1;

import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.SequenceType;

/**
 * RSA public key:
 *    RSAPublicKeyInfo ::= SEQUENCE {
 *       modulus INTEGER, -- n
 *       publicExponent INTEGER } -- e
 */
public class RsaPublicKey extends SequenceType
{
    private AsnInteger2 modulus = new AsnInteger2("modulus");
    private AsnInteger2 publicExponent;

    public RsaPublicKey()
    {
        // modulus is built by its field initializer, which runs before this body, so it can be
        // added first and n stays ahead of e as in the definition.
        addComponent(modulus);
        publicExponent = new AsnInteger2("publicExponent");
        addComponent(publicExponent);
    }

    public AsnInteger2 getModulus()
    {
        return modulus;
    }

    public AsnInteger2 getPublicExponent()
    {
        return publicExponent;
    }

    public RsaPublicKey(String id)
    {
        this();
        setIdentifier(id);
    }
}
