/*
 * Holds an RSA private key together with its Chinese Remainder Theorem values. It adds the public
 * exponent, primes, prime exponents and coefficient to the modulus and private exponent kept by
 * RSAPrivateKeyImpl. The three constructors differ in how many CRT values they derive. getEncoded
 * writes the fields as a DER PKCS#8 PrivateKeyInfo, and getKeyInstance parses such bytes back into
 * an instance.
 */
package kl.security.provider.rsa;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;

import kl.security.asn1.EncodeException;
import kl.security.asn1.Null;
import kl.security.pki.pkcs1.Identifiers;
import kl.security.pki.pkcs8.PrivateKeyInfo;
import kl.security.pki.pkcs8.Version;
import kl.security.pki.x509.RSAPrivateKey;

public class RSAPrivateCrtKeyImpl extends RSAPrivateKeyImpl implements RSAPrivateCrtKey
{

    private static final long serialVersionUID = 1L;
    /**
     * Set only by the constructors and never checked against each other or against the modulus;
     * getEncoded writes each one into the matching element.
     */
    private BigInteger mPublicExponent, mPrimeP, mPrimeQ, mPrimeExponentP, mPrimeExponentQ, mCrtCoefficient;

    public BigInteger getCrtCoefficient()
    {
        return mCrtCoefficient;
    }

    /**
     * Encodes the inner RSAPrivateKey with version v1. Those bytes become the octet string of a
     * PrivateKeyInfo whose algorithm is rsaEncryption with NULL parameters. Both structures are
     * rebuilt on every call.
     */
    public byte[] getEncoded()
    {
        try
        {
            RSAPrivateKey prv = new RSAPrivateKey("private key");
            prv.getVersion().setValue( Version.v1 );
            prv.getModulus().setValue( getModulus() );
            prv.getPublicExponent().setValue(mPublicExponent);
            prv.getPrivateExponent().setValue(getPrivateExponent());
            prv.getPrime1().setValue( mPrimeP );
            prv.getPrime2().setValue( mPrimeQ );
            prv.getExponent1().setValue( mPrimeExponentP );
            prv.getExponent2().setValue( mPrimeExponentQ );
            prv.getCoefficient().setValue( mCrtCoefficient );

            byte[] eKey = prv.encode();
            PrivateKeyInfo pki = new PrivateKeyInfo("private key info");
            pki.getVersion().setValue( Version.v1);
            pki.getPrivateKeyAlgorithm().getAlgorithm().setValue(Identifiers.rsaEncryption);
            pki.getPrivateKeyAlgorithm().getParameters().setActual( new Null("null"));
            pki.getPrivateKey().setValue( eKey );

            return pki.encode();
            
        }
        catch (EncodeException e)
        {
        }
        // Reached only after an EncodeException is caught, so callers get null rather than an
        // exception.
        return null;
    }

    public String getFormat()
    {
        return "PKCS#8";
    }

    public BigInteger getPrimeExponentP()
    {
        return mPrimeExponentP;
    }

    public BigInteger getPrimeExponentQ()
    {
        return mPrimeExponentQ;
    }

    public BigInteger getPrimeP()
    {
        return mPrimeP;
    }

    public BigInteger getPrimeQ()
    {
        return mPrimeQ;
    }

    public BigInteger getPublicExponent()
    {
        return mPublicExponent;
    }

    public RSAPrivateCrtKeyImpl(BigInteger modulus, BigInteger privateExponent, BigInteger publicExponent, BigInteger primeP, BigInteger primeQ)
    {
        super(modulus, privateExponent);
        mPublicExponent = publicExponent;
        mPrimeP = primeP;
        mPrimeQ = primeQ;

        // Derives dP = d mod (p-1), dQ = d mod (q-1) and qInv = q⁻¹ mod p. For example, p=61, q=53
        // and d=2753 give dP=53, dQ=49 and qInv=38, since 53·38 = 2014 = 33·61 + 1. modInverse
        // throws ArithmeticException when q has no inverse mod p.
        mPrimeExponentP = super.getPrivateExponent().mod(mPrimeP.subtract(BigInteger.ONE));
        mPrimeExponentQ = super.getPrivateExponent().mod(mPrimeQ.subtract(BigInteger.ONE));
        mCrtCoefficient = mPrimeQ.modInverse(mPrimeP);
    }
    public RSAPrivateCrtKeyImpl(BigInteger modulus, BigInteger privateExponent, BigInteger publicExponent, BigInteger primeP, BigInteger primeQ, BigInteger crtCoefficient)
    {
        super(modulus, privateExponent);
        mPublicExponent = publicExponent;
        mPrimeP = primeP;
        mPrimeQ = primeQ;

        mPrimeExponentP = super.getPrivateExponent().mod(mPrimeP.subtract(BigInteger.ONE));
        mPrimeExponentQ = super.getPrivateExponent().mod(mPrimeQ.subtract(BigInteger.ONE));
        // Only the prime exponents are derived; the coefficient is stored as given, even if it
        // does not equal q⁻¹ mod p.
        mCrtCoefficient = crtCoefficient;
    }
    public RSAPrivateCrtKeyImpl(BigInteger modulus, BigInteger privateExponent, BigInteger publicExponent, BigInteger primeP, BigInteger primeQ, BigInteger primeExponentP, BigInteger primeExponentQ, BigInteger crtCoefficient)
    {
        super(modulus, privateExponent);
        mPublicExponent = publicExponent;
        mPrimeP = primeP;
        mPrimeQ = primeQ;
        // Every CRT value is stored exactly as passed in. This is the form used when decoding
        // PKCS#8, where the values come straight from the encoding.
        mPrimeExponentP = primeExponentP;
        mPrimeExponentQ = primeExponentQ;
        mCrtCoefficient = crtCoefficient;
    }
    /**
     * Decodes like RSAKeyFactory.engineGeneratePrivate, but returns null on any failure instead of
     * throwing, so callers must check the result.
     */
    public static PrivateKey   getKeyInstance( byte[] key )
    {
        try
        {
            PrivateKeyInfo pvk = new PrivateKeyInfo("private key info");
        	pvk.decode( key );

            RSAPrivateKey prvKey = new RSAPrivateKey("rsa");
            prvKey.decode( (byte[]) pvk.getPrivateKey().getValue() );

            RSAPrivateCrtKeyImpl retKey =  new RSAPrivateCrtKeyImpl( 
                (BigInteger) prvKey.getModulus().getValue(),
                (BigInteger) prvKey.getPrivateExponent().getValue(),
                (BigInteger) prvKey.getPublicExponent().getValue(),
                (BigInteger) prvKey.getPrime1().getValue(),
                (BigInteger) prvKey.getPrime2().getValue(),
                (BigInteger) prvKey.getExponent1().getValue(),
                (BigInteger) prvKey.getExponent2().getValue(),
                (BigInteger) prvKey.getCoefficient().getValue()
                );
            
            return retKey;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
