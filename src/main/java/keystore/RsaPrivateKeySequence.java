package keystore;

import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.SequenceType;

/**
 * Decoding fills components by position in the order added below. The fifth INTEGER lands in
 * primeQ and the sixth in primeP. Reordering the addComponent calls changes what each getter
 * returns.
 */
public class RsaPrivateKeySequence extends SequenceType
{
    private AsnInteger2 version = new AsnInteger2();
    private AsnInteger2 modulus;
    private AsnInteger2 publicExponent;
    private AsnInteger2 privateExponent;
    private AsnInteger2 primeQ;
    private AsnInteger2 primeP;
    private AsnInteger2 exponent1;
    private AsnInteger2 exponent2;
    private AsnInteger2 coefficient;

    public RsaPrivateKeySequence()
    {
        addComponent(version);
        modulus = new AsnInteger2();
        addComponent(modulus);
        publicExponent = new AsnInteger2();
        addComponent(publicExponent);
        privateExponent = new AsnInteger2();
        addComponent(privateExponent);
        primeQ = new AsnInteger2();
        addComponent(primeQ);
        primeP = new AsnInteger2();
        addComponent(primeP);
        exponent1 = new AsnInteger2();
        addComponent(exponent1);
        exponent2 = new AsnInteger2();
        addComponent(exponent2);
        coefficient = new AsnInteger2();
        addComponent(coefficient);
    }

    public AsnInteger2 getCoefficient() {
        return coefficient;
    }

    /**
     * exponent1 and exponent2 are exposed as the P and Q prime exponents.
     */
    public AsnInteger2 getPrimeExponentP() {
        return exponent1;
    }

    public AsnInteger2 getPrimeExponentQ() {
        return exponent2;
    }

    public AsnInteger2 getModulus() {
        return modulus;
    }

    public AsnInteger2 getPrimeQ() {
        return primeQ;
    }

    public AsnInteger2 getPrimeP() {
        return primeP;
    }

    public AsnInteger2 getPrivateExponent() {
        return privateExponent;
    }

    public AsnInteger2 getPublicExponent() {
        return publicExponent;
    }

    public AsnInteger2 getVersion() {
        return version;
    }
}
