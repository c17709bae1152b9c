/*
 * Converts RSA keys between encoded key specs, parameter specs and key objects for the JCA
 * KeyFactory machinery. Key generation accepts only DER encodings. PKCS#8 bytes are unwrapped into
 * the inner RSA private key structure, and X.509 bytes into the subject public key. Both paths
 * yield this package's key classes. In the other direction, engineGetKeySpec sends public and
 * private keys to helpers that pick the spec by the requested class name, and engineTranslateKey
 * rebuilds any RSA key interface as a local implementation.
 */
package rsa;

import kl.security.provider.rsa.RSAPrivateKeyImpl;
import asn1.RsaPrivateKey;
import asn1.RsaPublicKey;
import asn1.SubjectPublicKeyInfo;
import pkcs8.PrivateKeyInfoAsn1;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSAKeyFactory extends KeyFactorySpi
{
    /**
     * The requested class is matched by its fully qualified name, so only these three exact spec
     * classes succeed; a subclass of any of them falls through to the final exception.
     */
    private KeySpec privateKeySpec(RSAPrivateKey key, Class specClass) throws InvalidKeySpecException
    {
        if (specClass.getName().equals("java.security.spec.PKCS8EncodedKeySpec"))
            return new PKCS8EncodedKeySpec(key.getEncoded());
        if (specClass.getName().equals("java.security.spec.RSAPrivateKeySpec"))
            return new RSAPrivateKeySpec(key.getModulus(), key.getPrivateExponent());
        if (specClass.getName().equals("java.security.spec.RSAPrivateCrtKeySpec"))
        {
            // A plain modulus-and-exponent key lacks the primes and CRT values, so it can only be
            // exported as RSAPrivateKeySpec or PKCS#8.
            if (!(key instanceof RSAPrivateCrtKey)) throw new InvalidKeySpecException("Key is not CRT key");
            RSAPrivateCrtKey crtKey = (RSAPrivateCrtKey)key;
            return new RSAPrivateCrtKeySpec(crtKey.getModulus(), crtKey.getPublicExponent(), crtKey.getPrivateExponent(),
                    crtKey.getPrimeP(), crtKey.getPrimeQ(), crtKey.getPrimeExponentP(), crtKey.getPrimeExponentQ(), crtKey.getCrtCoefficient());
        }
        throw new InvalidKeySpecException("KeySpec not PKCS8Encoded, RSAPrivate, or RSAPrivateCrt");
    }

    private KeySpec publicKeySpec(RSAPublicKey key, Class specClass) throws InvalidKeySpecException
    {
        // The encoded form comes from the key's own getEncoded; any other spec name, including a
        // subclass, is rejected.
        if (specClass.getName().equals("java.security.spec.X509EncodedKeySpec"))
            return new X509EncodedKeySpec(key.getEncoded());
        if (specClass.getName().equals("java.security.spec.RSAPublicKeySpec"))
            return new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent());
        throw new InvalidKeySpecException("KeySpec not X509Encoded or RSAPublic");
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException
    {
        // Only DER input is handled; an RSAPrivateKeySpec or RSAPrivateCrtKeySpec is rejected
        // rather than converted.
        if (!(spec instanceof PKCS8EncodedKeySpec))
            throw new InvalidKeySpecException("Not a PKCS8EncodedKeySpec");
        byte[] encoded = ((PKCS8EncodedKeySpec)spec).getEncoded();
        try
        {
            PrivateKeyInfoAsn1 keyInfo = new PrivateKeyInfoAsn1("private key info");
            keyInfo.decode(encoded);
            RsaPrivateKey rsaKey = new RsaPrivateKey("private key");
            // The PrivateKeyInfo privateKey field holds the inner RSA private key structure as raw
            // octets, which are decoded a second time.
            rsaKey.decode((byte[]) keyInfo.getPrivateKey().getValue());
            BigInteger modulus = (BigInteger) rsaKey.getModulus().getValue();
            BigInteger publicExponent = (BigInteger) rsaKey.getPublicExponent().getValue();
            BigInteger privateExponent = (BigInteger) rsaKey.getPrivateExponent().getValue();
            BigInteger primeP = (BigInteger) rsaKey.getPrime1().getValue();
            BigInteger primeQ = (BigInteger) rsaKey.getPrime2().getValue();
            BigInteger primeExponentP = (BigInteger) rsaKey.getExponent1().getValue();
            BigInteger primeExponentQ = (BigInteger) rsaKey.getExponent2().getValue();
            BigInteger crtCoefficient = (BigInteger) rsaKey.getCoefficient().getValue();
            // The eight-argument constructor stores the decoded exponents and coefficient exactly
            // as read, without recomputing them from d, p and q.
            RSAPrivateCrtKeyImpl privateKey = new RSAPrivateCrtKeyImpl(modulus, privateExponent, publicExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient);
            return privateKey;
        }
        catch (Exception e)
        {
            // Any decoding failure, failed cast or missing value ends here; only the message is
            // kept, not the cause.
            throw new InvalidKeySpecException(e.getMessage());
        }
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException
    {
        if (!(spec instanceof X509EncodedKeySpec))
            throw new InvalidKeySpecException("Not an X509EncodedKeySpec");
        byte[] encoded = ((X509EncodedKeySpec)spec).getEncoded();
        try
        {
            SubjectPublicKeyInfo keyInfo = new SubjectPublicKeyInfo("public key info");
            keyInfo.decode(encoded);
            RsaPublicKey rsaKey = new RsaPublicKey("public key");
            // The subject public key bytes are themselves the DER RSA public key that holds the
            // modulus and public exponent.
            rsaKey.decode((byte[]) keyInfo.getSubjectPublicKey());
            BigInteger modulus = (BigInteger) rsaKey.getModulus().getValue();
            BigInteger publicExponent = (BigInteger) rsaKey.getPublicExponent().getValue();
            RSAPublicKeyImpl publicKey = new RSAPublicKeyImpl(modulus, publicExponent);
            return publicKey;
        }
        catch (Exception e)
        {
            throw new InvalidKeySpecException(e.getMessage());
        }
    }

    @Override
    public KeySpec engineGetKeySpec(Key key, Class specClass) throws InvalidKeySpecException
    {
        if (key instanceof RSAPublicKey)
            return this.publicKeySpec((RSAPublicKey)key, specClass);
        if (key instanceof RSAPrivateKey)
            return this.privateKeySpec((RSAPrivateKey)key, specClass);
        throw new InvalidKeySpecException("Key is not an RSA key");
    }

    @Override
    public Key engineTranslateKey(Key key) throws InvalidKeyException
    {
        if (key instanceof RSAPublicKey)
        {
            RSAPublicKey publicKey = (RSAPublicKey) key;
            return new RSAPublicKeyImpl(publicKey.getModulus(), publicKey.getPublicExponent());
        }
        // This test must come before the RSAPrivateKey test, because every CRT key also implements
        // RSAPrivateKey and would otherwise lose its primes.
        if (key instanceof RSAPrivateCrtKey)
        {
            RSAPrivateCrtKey crtKey = (RSAPrivateCrtKey) key;
            // The six-argument constructor recomputes both prime exponents from d, p and q and
            // keeps only the given coefficient, so the source key's own exponent values are not
            // carried over.
            return new RSAPrivateCrtKeyImpl(crtKey.getModulus(), crtKey.getPrivateExponent(), crtKey.getPublicExponent(),
                    crtKey.getPrimeP(), crtKey.getPrimeQ(), crtKey.getCrtCoefficient());
        }
        if (key instanceof RSAPrivateKey)
        {
            RSAPrivateKey privateKey = (RSAPrivateKey) key;
            return new RSAPrivateKeyImpl(privateKey.getModulus(), privateKey.getPrivateExponent());
        }
        else
        {
            throw new InvalidKeyException("Key is not an RSA key");
        }
    }
}
