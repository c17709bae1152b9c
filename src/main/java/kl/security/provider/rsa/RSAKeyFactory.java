/*
 * Converts between RSA keys and key specs for a JCA KeyFactory, and keeps no state, so each call
 * stands alone. The generate methods accept only DER bytes: PKCS#8 for private keys and X.509
 * SubjectPublicKeyInfo for public keys. They decode the outer wrapper, then the inner RSA
 * structure, and build this provider's key objects from the decoded integers. engineGetKeySpec
 * picks a helper by whether the key is public or private, and the helper picks the spec by class
 * name. engineTranslateKey rebuilds any RSA key as this provider's class from its numeric parts.
 */
package kl.security.provider.rsa;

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

import kl.security.pki.pkcs8.PrivateKeyInfo;
import kl.security.pki.x509.SubjectPublicKeyInfo;

public class RSAKeyFactory extends KeyFactorySpi
{

    /**
     * @exception InvalidKeySpecException
     */
    private KeySpec getKeySpecFromPrivateKey(RSAPrivateKey key, Class clazz ) throws InvalidKeySpecException
    {
        // Matching compares exact class names, so a subclass of a supported spec class falls
        // through to the final exception.
        if ( clazz.getName().equals("java.security.spec.PKCS8EncodedKeySpec") )
        {
            return new PKCS8EncodedKeySpec(((RSAPrivateKey) key).getEncoded());
        }
        else if ( clazz.getName().equals("java.security.spec.RSAPrivateKeySpec") )
        {
            // This works for CRT and plain private keys alike, since only the modulus and private
            // exponent are needed; any CRT values are dropped.
            return new RSAPrivateKeySpec(key.getModulus(),key.getPrivateExponent());
        }
        else if ( clazz.getName().equals("java.security.spec.RSAPrivateCrtKeySpec") )
        {
            // A plain RSAPrivateKey has no primes, so a CRT spec cannot be built from it, and the
            // request fails instead of leaving gaps.
            if ( key instanceof RSAPrivateCrtKey )
            {
                RSAPrivateCrtKey pKey = (RSAPrivateCrtKey)key;
                // The spec takes the public exponent before the private one, the reverse of the
                // argument order in this provider's RSAPrivateCrtKeyImpl constructors.
                return new RSAPrivateCrtKeySpec(pKey.getModulus(), pKey.getPublicExponent(), pKey.getPrivateExponent(),
                                                  pKey.getPrimeP(), pKey.getPrimeQ(), pKey.getPrimeExponentP(),
                                                  pKey.getPrimeExponentQ(), pKey.getCrtCoefficient());
            }
            else
            {
                throw new InvalidKeySpecException("Key is not CRT key");
            }
        }
        else
        {
            throw new InvalidKeySpecException("KeySpec not PKCS8Encoded, RSAPrivate, or RSAPrivateCrt");
        }
        
    }


    /**
     * @exception InvalidKeySpecException
     */
    private KeySpec getKeySpecFromPublicKey(RSAPublicKey key, Class clazz ) throws InvalidKeySpecException
    {
        // As with private keys, only an exact class name match selects a spec.
        if ( clazz.getName().equals("java.security.spec.X509EncodedKeySpec") )
        {
            return new X509EncodedKeySpec(key.getEncoded());
        }
        else if ( clazz.getName().equals("java.security.spec.RSAPublicKeySpec") )
        {
            return new RSAPublicKeySpec(key.getModulus(),key.getPublicExponent());
        }
        else
        {
            throw new InvalidKeySpecException("KeySpec not X509Encoded or RSAPublic");
        }
    }
    

    /**
     * Decodes a PKCS#8 encoded RSA private key.
     *
     * The key is wrapped in a PrivateKeyInfo structure:
     *
     * <PRE>
     *
     *    PrivateKeyInfo ::= SEQUENCE {
     *    version        Version ,
     *    algorithm      AlgorithmIdentifier ::= SEQUENCE  {
     *      algorithm      OBJECT IDENTIFIER ,
     *      parameters     ANY OPTIONAL
     *      },
     *    privateKey     OCTET STRING
     *    }
     *
     *
     * The octet string holds the RSA private key:
     *
     *   RSAPrivateKey  ::= SEQUENCE {
     *     version          Version,
     *     modulus          INTEGER,  -- n
     *     publicExponent   INTEGER,  -- e
     *     privateExponent  INTEGER,  -- d
     *     prime1           INTEGER,  -- p
     *     prime2           INTEGER,  -- q
     *     exponent1        INTEGER,  -- d mod (p-1)
     *     exponent2        INTEGER,  -- d mod (q-1)
     *     coefficient      INTEGER,  -- (inverse of q) mod p
     *     otherPrimeInfos  OtherPrimeInfos OPTIONAL
     *      }
     * </PRE>
     *
     * All CRT values are read into the returned key.
     *
     * @exception InvalidKeySpecException
     */
    public PrivateKey engineGeneratePrivate(KeySpec genericKeySpec) throws InvalidKeySpecException
    {
        // Only encoded bytes are accepted. An RSAPrivateKeySpec or RSAPrivateCrtKeySpec reaches
        // the else branch and is rejected, so keys cannot be generated here from their components.
        if ( genericKeySpec instanceof PKCS8EncodedKeySpec )
        {
            PKCS8EncodedKeySpec keySpec = (PKCS8EncodedKeySpec) genericKeySpec;
            try
            {
                PrivateKeyInfo pvk = new PrivateKeyInfo("private key info");
		// No check of the algorithm identifier is made here, so the inner octet string is parsed
		// as an RSA key whatever algorithm it names.
		pvk.decode( keySpec.getEncoded() );

                kl.security.pki.x509.RSAPrivateKey prvKey = new kl.security.pki.x509.RSAPrivateKey("private key");
                // decodes all RSA private key components from the octet string
                prvKey.decode( (byte[]) pvk.getPrivateKey().getValue() );

				// The eight-argument constructor takes the modulus, then the private exponent,
				// then the public exponent. Exponent1, exponent2 and the coefficient are stored as
				// decoded, not recomputed.
				return new kl.security.provider.rsa.RSAPrivateCrtKeyImpl(
					(BigInteger) prvKey.getModulus().getValue(),
					(BigInteger) prvKey.getPrivateExponent().getValue(),
					(BigInteger) prvKey.getPublicExponent().getValue(),
					(BigInteger) prvKey.getPrime1().getValue(),
					(BigInteger) prvKey.getPrime2().getValue(),
					(BigInteger) prvKey.getExponent1().getValue(),
					(BigInteger) prvKey.getExponent2().getValue(),
					(BigInteger) prvKey.getCoefficient().getValue()
				);
            }
            catch(Exception exc)
            {
                // Malformed DER, a missing component or a value that is not a BigInteger all end
                // here. The new exception keeps only the message, so the original stack trace is
                // lost and the message may be null.
                throw new InvalidKeySpecException( exc.getMessage() );
            }
        }
        else
        {
            throw new InvalidKeySpecException("Not a PKCS8EncodedKeySpec");
        }
    }
    
    
    /**
     * Decodes an X.509 encoded RSA public key.
     *
     * <PRE>
     * SubjectPublicKeyInfo ::= SEQUENCE
     * {
     *     algorithm             AlgorithmIdentifier ::= SEQUENCE
     *     {
     *     algorithm             OBJECT IDENTIFIER ,
     *     parameters            ANY OPTIONAL
     *     },
     *     publicKey             BIT STRING
     * }
     * 
     * The bit string holds the RSA public key:
     * 
     * RSAPublicKey ::= SEQUENCE
     * {
     *     modulus                     INTEGER,                           -- n
     *     publicExponent              INTEGER                            -- e
     * }
     * </PRE>
     *
     * The real requirement here is to get the modulus and public exponent.
     */
    public PublicKey engineGeneratePublic(KeySpec genericKeySpec) throws InvalidKeySpecException
    {
        // Only X.509 encoded bytes are accepted; an RSAPublicKeySpec is rejected below.
        if ( genericKeySpec instanceof X509EncodedKeySpec )
        {
            X509EncodedKeySpec keySpec = (X509EncodedKeySpec) genericKeySpec;
            try
            {
                SubjectPublicKeyInfo         pvk = new SubjectPublicKeyInfo("public key info");
                pvk.decode( keySpec.getEncoded() );

                kl.security.pki.x509.RSAPublicKey  prvKey = new kl.security.pki.x509.RSAPublicKey("public key");
                // decodes both modulus and public exponent
                prvKey.decode( (byte[]) pvk.getPublicKeyValue() );

                RSAPublicKeyImpl     retKey  = new RSAPublicKeyImpl( (BigInteger) prvKey.getModulus().getValue(),
                                                                     (BigInteger) prvKey.getPublicExponent().getValue());
                return retKey;
            }
            catch (Exception exc)
            {
                throw new InvalidKeySpecException( exc.getMessage() );
            }
        }
        else
        {
            throw new InvalidKeySpecException("Not an X509EncodedKeySpec");
        }
    }
    

    public KeySpec engineGetKeySpec( Key key, Class keySpec ) throws InvalidKeySpecException    
    {
        // Public keys are tested first. Each branch hands the requested class to a helper that
        // matches it against the spec types that helper supports.
        if ( key instanceof RSAPublicKey )
        {
            RSAPublicKey pKey = (RSAPublicKey) key;
            return getKeySpecFromPublicKey( pKey, keySpec);
        }
        else if ( key instanceof RSAPrivateKey )
        {
            RSAPrivateKey pKey = (RSAPrivateKey) key;
            return getKeySpecFromPrivateKey( pKey, keySpec);
        }
        else
        {
            throw new InvalidKeySpecException("Key is not an RSA key");
        }
    }
    

    public Key engineTranslateKey( Key key ) throws InvalidKeyException
    {
        // A new object is always built, even when the input is already this provider's class, so
        // its encoding comes from this provider's implementation.
        if ( key instanceof RSAPublicKey )
        {
            RSAPublicKey pKey = (RSAPublicKey)key;
            return new RSAPublicKeyImpl( pKey.getModulus(), pKey.getPublicExponent());
        }
        else if ( key instanceof RSAPrivateCrtKey )
        {
            RSAPrivateCrtKey pKey = (RSAPrivateCrtKey)key;
        	// The six-argument constructor recomputes the prime exponents from d, p and q and
        	// copies only the coefficient, so the input's own prime exponents are not read.
        	return new kl.security.provider.rsa.RSAPrivateCrtKeyImpl( 
                            pKey.getModulus(), pKey.getPrivateExponent(), pKey.getPublicExponent(),
                            pKey.getPrimeP(), pKey.getPrimeQ(), pKey.getCrtCoefficient()

        );
        }
        else if ( key instanceof RSAPrivateKey )
        {
            // This branch must stay after the CRT branch, because every RSAPrivateCrtKey is also
            // an RSAPrivateKey; swapping them would silently drop the CRT values.
            RSAPrivateKey pKey = (RSAPrivateKey)key;
            return new RSAPrivateKeyImpl( pKey.getModulus(), pKey.getPrivateExponent());
        }
        else
        {
            // Non-RSA keys get InvalidKeyException here, while engineGetKeySpec uses
            // InvalidKeySpecException for the same case.
            throw new InvalidKeyException("Key is not an RSA key");
        }
    }
}
