/*
 * Represents an RSA private key as an ASN.1 SEQUENCE: a version, then the modulus, both exponents,
 * the two primes, the two CRT exponents and the coefficient. The constructor creates each
 * component and adds it in that order, which fixes the order used when the sequence is encoded or
 * decoded. The getters return the live component objects, so callers fill in or read the key by
 * working on those objects; the class has no setters.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

public class RSAPrivateKey
    extends Sequence
{
    private Version mVersion;
    private AsnInteger mModulus;
    private AsnInteger mPublicExponent;
    private AsnInteger mPrivateExponent;
    private AsnInteger mPrime1;
    private AsnInteger mPrime2;
    private AsnInteger mExponent1;
    private AsnInteger mExponent2;
    private AsnInteger mCoefficient;
    
    public RSAPrivateKey()
    {
        super();

        // The adding order must match the field order above; swapping two addComponent calls would
        // encode or decode those integers in each other's place.
        mVersion = new Version("version");
        addComponent(mVersion);
        mModulus = new AsnInteger("modulus");
        addComponent(mModulus);
        mPublicExponent = new AsnInteger("publicExponent");
        addComponent(mPublicExponent);
        mPrivateExponent = new AsnInteger("privateExponent");
        addComponent(mPrivateExponent);
        mPrime1 = new AsnInteger("prime1");
        addComponent(mPrime1);
        mPrime2 = new AsnInteger("prime2");
        addComponent(mPrime2);
        mExponent1 = new AsnInteger("exponent1");
        addComponent(mExponent1);
        mExponent2 = new AsnInteger("exponent2");
        addComponent(mExponent2);
        mCoefficient = new AsnInteger("coefficient");
        addComponent(mCoefficient);
    }

    public AsnInteger getCoefficient()
    {
        return mCoefficient;
    } 

    public AsnInteger getExponent1()
    {
        return mExponent1;
    }
    
    public AsnInteger getExponent2()
    {
        return mExponent2;
    }
    
    public AsnInteger getModulus()
    {
        return mModulus;
    }
    
    public AsnInteger getPrime1()
    {
        return mPrime1;
    }
    
    public AsnInteger getPrime2()
    {
        return mPrime2;
    }
    
    public AsnInteger getPrivateExponent()
    {
        return mPrivateExponent;
    }
    
    public AsnInteger getPublicExponent()
    {
        return mPublicExponent;
    }

    public Version getVersion()
    {
        return mVersion;
    }
    
    /**
     * Constructor with a single parameter.
     */

    public RSAPrivateKey(String i_identifier)
    {
        // The identifier is set only after the default constructor has built all components.
        this();
        setIdentifier(i_identifier);
    }
}
