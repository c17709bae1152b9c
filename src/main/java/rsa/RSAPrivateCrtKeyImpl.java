/*
 * Holds an RSA private key in Chinese Remainder Theorem form, on top of a superclass that keeps
 * the modulus and private exponent. The three constructors differ in how much CRT data they
 * derive. Given only p and q, all three values are computed; given a coefficient, only the two
 * exponents are computed; given all eight values, nothing is computed. getEncoded writes an RSA
 * private key structure wrapped in PKCS#8 PrivateKeyInfo, and decodePrivateKey reads that same
 * layout back.
 */
package rsa;

import kl.security.provider.rsa.RSAPrivateKeyImpl;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Null;

import asn1.RsaPrivateKey;

import security.oid.RsaOids;
import kl.security.pki.pkcs8.Version;
import pkcs8.PrivateKeyInfoAsn1;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;

public class RSAPrivateCrtKeyImpl extends RSAPrivateKeyImpl implements RSAPrivateCrtKey
{
    private static final long serialVersionUID = 1L;

    /**
     * The modulus and private exponent live in the superclass and are read through its getters;
     * these fields add the public exponent and the CRT data.
     */
    private BigInteger  publicExponent;
    private BigInteger  primeP;
    private BigInteger  primeQ;
    private BigInteger  primeExponentP;
    private BigInteger  primeExponentQ;
    private BigInteger  crtCoefficient;

    public RSAPrivateCrtKeyImpl(BigInteger modulus, BigInteger privateExponent, BigInteger publicExponent, BigInteger primeP, BigInteger primeQ)
    {
        super(modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        // Derives dP = d mod (p-1), dQ = d mod (q-1) and qInv = q^-1 mod p; for p=61, q=53, d=2753
        // these are 53, 49 and 38. modInverse throws ArithmeticException if q has no inverse
        // modulo p.
        this.primeExponentP = super.getPrivateExponent().mod(this.primeP.subtract(BigInteger.ONE));
        this.primeExponentQ = super.getPrivateExponent().mod(this.primeQ.subtract(BigInteger.ONE));
        this.crtCoefficient = this.primeQ.modInverse(this.primeP);
    }

    /**
     * Accepts the same PKCS#8 layout that getEncoded produces. It returns null rather than
     * throwing on any failure, so callers must test the result.
     */
    public static PrivateKey decodePrivateKey(byte[] encoded)
    {
        try
        {
            PrivateKeyInfoAsn1 keyInfo = new PrivateKeyInfoAsn1("private key info");
            keyInfo.decode(encoded);
            RsaPrivateKey rsaKey = new RsaPrivateKey("rsa");
            rsaKey.decode((byte[]) keyInfo.getPrivateKey().getValue());
            // All eight values are taken as stored in the encoding, with no check that they agree
            // with each other.
            RSAPrivateCrtKeyImpl privateKey = new RSAPrivateCrtKeyImpl((BigInteger) rsaKey.getModulus().getValue(),
                    (BigInteger) rsaKey.getPrivateExponent().getValue(),
                    (BigInteger) rsaKey.getPublicExponent().getValue(),
                    (BigInteger) rsaKey.getPrime1().getValue(),
                    (BigInteger) rsaKey.getPrime2().getValue(),
                    (BigInteger) rsaKey.getExponent1().getValue(),
                    (BigInteger) rsaKey.getExponent2().getValue(),
                    (BigInteger) rsaKey.getCoefficient().getValue());
            return privateKey;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public BigInteger getCrtCoefficient()
    {
        return this.crtCoefficient;
    }

    @Override
    public byte[] getEncoded()
    {
        try
        {
            RsaPrivateKey rsaKey = new RsaPrivateKey("private key");
            // Values are filled in the order of the RSA private key sequence: version, n, e, d, p,
            // q, dP, dQ, qInv.
            rsaKey.getVersion().setValue(Version.v1);
            rsaKey.getModulus().setValue(super.getModulus());
            rsaKey.getPublicExponent().setValue(this.publicExponent);
            rsaKey.getPrivateExponent().setValue(super.getPrivateExponent());
            rsaKey.getPrime1().setValue(this.primeP);
            rsaKey.getPrime2().setValue(this.primeQ);
            rsaKey.getExponent1().setValue(this.primeExponentP);
            rsaKey.getExponent2().setValue(this.primeExponentQ);
            rsaKey.getCoefficient().setValue(this.crtCoefficient);
            // The inner structure is encoded first because the outer PrivateKeyInfo carries it as
            // an octet string.
            byte[] encoded = rsaKey.encode();
            PrivateKeyInfoAsn1 keyInfo = new PrivateKeyInfoAsn1("private key info");
            keyInfo.getVersion().setValue(Version.v1);
            keyInfo.getPrivateKeyAlgorithm().getAlgorithm().assignFrom(RsaOids.rsaEncryption);
            // The algorithm identifier is the rsaEncryption OID with an explicit NULL parameter.
            keyInfo.getPrivateKeyAlgorithm().getParameters().setActual(new Null("null"));
            keyInfo.getPrivateKey().setValue(encoded);
            encoded = keyInfo.encode();
            return encoded;
        }
        catch (Asn1EncodeException e)
        {
            return null;
        }
    }

    @Override
    public  java.lang.String getFormat()
    {
        // Names the format that getEncoded produces.
        return "PKCS#8";
    }

    @Override
    public BigInteger getPrimeExponentP()
    {
        return this.primeExponentP;
    }

    @Override
    public BigInteger getPrimeExponentQ()
    {
        return this.primeExponentQ;
    }

    @Override
    public BigInteger getPrimeP()
    {
        return this.primeP;
    }

    @Override
    public BigInteger getPrimeQ()
    {
        return this.primeQ;
    }

    @Override
    public BigInteger getPublicExponent()
    {
        return this.publicExponent;
    }

    public RSAPrivateCrtKeyImpl(BigInteger modulus, BigInteger privateExponent, BigInteger publicExponent, BigInteger primeP, BigInteger primeQ, BigInteger crtCoefficient)
    {
        super(modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        // Only the two prime exponents are derived here; the caller's coefficient is kept as
        // given, so it must equal q^-1 mod p for CRT results to agree.
        this.primeExponentP = super.getPrivateExponent().mod(this.primeP.subtract(BigInteger.ONE));
        this.primeExponentQ = super.getPrivateExponent().mod(this.primeQ.subtract(BigInteger.ONE));
        this.crtCoefficient = crtCoefficient;
    }

    public RSAPrivateCrtKeyImpl(BigInteger modulus, BigInteger privateExponent, BigInteger publicExponent, BigInteger primeP, BigInteger primeQ, BigInteger primeExponentP, BigInteger primeExponentQ, BigInteger crtCoefficient)
    {
        super(modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        // Every value is stored as passed; the factory and decodePrivateKey use this form for
        // decoded keys.
        this.primeExponentP = primeExponentP;
        this.primeExponentQ = primeExponentQ;
        this.crtCoefficient = crtCoefficient;
    }
}
