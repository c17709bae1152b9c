/*
 * Describes a raw RSA private key as an ASN.1 SEQUENCE of nine INTEGERs. The constructor registers
 * the components one by one, and that order decides which decoded integer lands in which field.
 * Callers such as importKeyPair run decode and then read the values through the getters.
 */
package keystore;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

public class RsaPrivateKeySequence extends SequenceType
{
    private AsnInteger version = new AsnInteger();
    private AsnInteger modulus;
    private AsnInteger publicExponent;
    private AsnInteger privateExponent;
    private AsnInteger primeQ;
    private AsnInteger primeP;
    private AsnInteger exponent1;
    private AsnInteger exponent2;
    private AsnInteger coefficient;

    public RsaPrivateKeySequence()
    {
        // The version component is registered first, so the first decoded integer is taken as the
        // version.
        addComponent(version);
        modulus = new AsnInteger();
        addComponent(modulus);
        publicExponent = new AsnInteger();
        addComponent(publicExponent);
        privateExponent = new AsnInteger();
        addComponent(privateExponent);
        // Registered fifth, straight after the private exponent, so the fifth integer goes to
        // primeQ and the sixth to primeP.
        primeQ = new AsnInteger();
        addComponent(primeQ);
        primeP = new AsnInteger();
        addComponent(primeP);
        exponent1 = new AsnInteger();
        addComponent(exponent1);
        exponent2 = new AsnInteger();
        addComponent(exponent2);
        coefficient = new AsnInteger();
        addComponent(coefficient);
    }

    public AsnInteger getCoefficient() {
        return coefficient;
    }

    /**
     * The CRT exponents are stored as exponent1 and exponent2; importKeyPair ignores both and
     * recomputes them from d and the primes.
     */
    public AsnInteger getPrimeExponentP() {
        return exponent1;
    }

    public AsnInteger getPrimeExponentQ() {
        return exponent2;
    }

    public AsnInteger getModulus() {
        return modulus;
    }

    public AsnInteger getPrimeQ() {
        return primeQ;
    }

    public AsnInteger getPrimeP() {
        return primeP;
    }

    public AsnInteger getPrivateExponent() {
        return privateExponent;
    }

    public AsnInteger getPublicExponent() {
        return publicExponent;
    }

    public AsnInteger getVersion() {
        return version;
    }
}
