/*
 * Holds an RSA private key as a sequence of a version followed by eight integers. The integers are
 * added in the order modulus, public exponent, private exponent, two primes, two exponents and
 * coefficient, which is the field order of the PKCS #1 RSAPrivateKey structure. Each getter
 * returns the same element object the constructor added, so setting or reading a value through it
 * works directly on this sequence's component.
 */
package asn1;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

public class RsaPrivateKey extends SequenceType
{

    public RsaPrivateKey()
    {
        // The order of these addComponent calls is the sequence's component order, so moving one
        // call changes the layout of the structure.
        this.version = new Version("version");
        addComponent(this.version);
        this.modulus = new AsnInteger("modulus");
        addComponent(this.modulus);
        this.publicExponent = new AsnInteger("publicExponent");
        addComponent(this.publicExponent);
        this.privateExponent = new AsnInteger("privateExponent");
        addComponent(this.privateExponent);
        this.prime1 = new AsnInteger("prime1");
        addComponent(this.prime1);
        this.prime2 = new AsnInteger("prime2");
        addComponent(this.prime2);
        this.exponent1 = new AsnInteger("exponent1");
        addComponent(this.exponent1);
        this.exponent2 = new AsnInteger("exponent2");
        addComponent(this.exponent2);
        this.coefficient = new AsnInteger("coefficient");
        addComponent(this.coefficient);
    }
    
    public RsaPrivateKey(String ident)
    {
        this();
        setIdentifier(ident);
    }

    public AsnInteger getCoefficient()
    {
        return this.coefficient;
    }

    public AsnInteger getExponent1()
    {
        return this.exponent1;
    }

    public AsnInteger getExponent2()
    {
        return this.exponent2;
    }

    public AsnInteger getModulus()
    {
        return this.modulus;
    }

    public AsnInteger getPrime1()
    {
        return this.prime1;
    }

    public AsnInteger getPrime2()
    {
        return this.prime2;
    }

    public AsnInteger getPrivateExponent()
    {
        return this.privateExponent;
    }

    public AsnInteger getPublicExponent()
    {
        return this.publicExponent;
    }

    public Version getVersion()
    {
        return this.version;
    }
    
    /**
     * These fields are assigned only in the no-argument constructor, which the identifier
     * constructor also runs.
     */
    private Version version;
    private AsnInteger modulus;
    private AsnInteger publicExponent;
    private AsnInteger privateExponent;
    private AsnInteger prime1;
    private AsnInteger prime2;
    private AsnInteger exponent1;
    private AsnInteger exponent2;
    private AsnInteger coefficient;

}
