/*
 * Represents an RSA public key as the modulus and public exponent given at construction, and
 * exposes them through the JCA RSAPublicKey interface. getEncoded rebuilds the encoding on every
 * call. It fills a PKCS#1 RsaPublicKey, encodes it, stores those bytes in a SubjectPublicKeyInfo
 * whose algorithm OID is rsaEncryption, and returns the bytes of that structure's getPublicKey().
 */
package rsa;

import com.zentafen.security.asn1.Asn1EncodeException;

import asn1.RsaPublicKey;
import asn1.SubjectPublicKeyInfo;

import security.oid.RsaOids;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

/**
 * RSA public key encoded as an X.509 SubjectPublicKeyInfo, the form
 * RSAKeyFactory.engineGeneratePublic accepts.
 */
public class RSAPublicKeyImpl implements RSAPublicKey
{
    /**
     * This field is declared because RSAPublicKey extends Key, which is Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Neither value is checked for null or sign; getEncoded writes them exactly as given.
     */
    private BigInteger  modulus;
    private BigInteger  publicExponent;

    public RSAPublicKeyImpl(BigInteger modulus, BigInteger publicExponent)
    {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }

    @Override
    public  java.lang.String getAlgorithm()
    {
        return "RSA";
    }

    @Override
    public byte[] getEncoded()
    {
        try
        {
            // The RSAPublicKey structure is encoded first and then wrapped as the subject public
            // key.
            RsaPublicKey rsaKey = new RsaPublicKey("public key");
            rsaKey.getModulus().setValue(this.modulus);
            rsaKey.getPublicExponent().setValue(this.publicExponent);
            byte[] encoded = rsaKey.encode();
            SubjectPublicKeyInfo keyInfo = new SubjectPublicKeyInfo("public key info");
            // Only the algorithm OID is assigned here; no other part of the algorithm identifier
            // is set in this method.
            keyInfo.getAlgorithm().getAlgorithm().assignFrom(RsaOids.rsaEncryption);
            keyInfo.setSubjectPublicKey(encoded);
            // The returned bytes come from getPublicKey() on the key info, read after the encoded
            // key has been stored into it.
            encoded = keyInfo.getPublicKey().getEncoded();
            return encoded;
        }
        catch (Asn1EncodeException e)
        {
            // Returns null rather than throwing when encoding fails.
            return null;
        }
    }

    @Override
    public java.lang.String getFormat()
    {
        // This names the encoding that getEncoded is meant to produce.
        return "X509";
    }

    @Override
    public BigInteger getModulus()
    {
        return this.modulus;
    }

    @Override
    public BigInteger getPublicExponent()
    {
        return this.publicExponent;
    }
}
