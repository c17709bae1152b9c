package asn1;

import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.SequenceType;

/**
 * Holds RSA private key material. Component order follows the PKCS #1 RSAPrivateKey sequence, so
 * reordering the addComponent calls changes the encoding and stops existing keys from decoding.
 */
public class RsaPrivateKey extends SequenceType
{

    public RsaPrivateKey()
    {
        this.version = new Version("version");
        addComponent(this.version);
        this.modulus = new AsnInteger2("modulus");
        addComponent(this.modulus);
        this.publicExponent = new AsnInteger2("publicExponent");
        addComponent(this.publicExponent);
        this.privateExponent = new AsnInteger2("privateExponent");
        addComponent(this.privateExponent);
        this.prime1 = new AsnInteger2("prime1");
        addComponent(this.prime1);
        this.prime2 = new AsnInteger2("prime2");
        addComponent(this.prime2);
        // exponent1, exponent2 and coefficient are the CRT values derived from prime1 and prime2.
        // They must come from the same primes, or the key is inconsistent.
        this.exponent1 = new AsnInteger2("exponent1");
        addComponent(this.exponent1);
        this.exponent2 = new AsnInteger2("exponent2");
        addComponent(this.exponent2);
        this.coefficient = new AsnInteger2("coefficient");
        addComponent(this.coefficient);
    }
    
    public RsaPrivateKey(String ident)
    {
        this();
        setIdentifier(ident);
    }

    public AsnInteger2 getCoefficient()
    {
        return this.coefficient;
    }

    public AsnInteger2 getExponent1()
    {
        return this.exponent1;
    }

    public AsnInteger2 getExponent2()
    {
        return this.exponent2;
    }

    public AsnInteger2 getModulus()
    {
        return this.modulus;
    }

    public AsnInteger2 getPrime1()
    {
        return this.prime1;
    }

    public AsnInteger2 getPrime2()
    {
        return this.prime2;
    }

    public AsnInteger2 getPrivateExponent()
    {
        return this.privateExponent;
    }

    public AsnInteger2 getPublicExponent()
    {
        return this.publicExponent;
    }

    public Version getVersion()
    {
        return this.version;
    }
    
    private Version version;
    private AsnInteger2 modulus;
    private AsnInteger2 publicExponent;
    private AsnInteger2 privateExponent;
    private AsnInteger2 prime1;
    private AsnInteger2 prime2;
    private AsnInteger2 exponent1;
    private AsnInteger2 exponent2;
    private AsnInteger2 coefficient;

}
