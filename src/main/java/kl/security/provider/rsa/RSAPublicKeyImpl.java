/*
 * Holds an RSA modulus and public exponent without validating them and returns them through the
 * RSAPublicKey interface. getEncoded builds the DER form on request: it encodes the pair as an
 * RSAPublicKey sequence and places that inside a SubjectPublicKeyInfo with rsaEncryption and NULL
 * parameters.
 */
package kl.security.provider.rsa;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

import kl.security.asn1.EncodeException;
import kl.security.asn1.Null;
import kl.security.pki.pkcs1.Identifiers;
import kl.security.pki.x509.SubjectPublicKeyInfo;

public class RSAPublicKeyImpl implements RSAPublicKey
{

    private static final long serialVersionUID = 1L;

    private BigInteger mModulus, mPublicExponent; 
    
    public RSAPublicKeyImpl( BigInteger modulus, BigInteger publicExponent)
    {
        mModulus = modulus;
        mPublicExponent = publicExponent;
       }
    public BigInteger getModulus()
    {
        return mModulus;
    }

    public BigInteger getPublicExponent()
    {
        return mPublicExponent;
    }

    public String getAlgorithm()
    {
        return "RSA";
    }

    /**
     * Rebuilt on every call. The result is whatever the info structure's public key element
     * encodes to, or null if an EncodeException is thrown.
     */
    public byte[] getEncoded()
    {
        try
        {
            byte[]                       aKey;
            kl.security.pki.x509.RSAPublicKey         aBER;

            aBER = new kl.security.pki.x509.RSAPublicKey("public key");
            aBER.getModulus().setValue( mModulus );
            aBER.getPublicExponent().setValue( mPublicExponent );

            aKey = aBER.encode();
			
            // We have to wrap this up in an X509 object
            SubjectPublicKeyInfo         xBER;
            xBER = new SubjectPublicKeyInfo("public key info");
            xBER.getAlgorithm().getAlgorithm().setValue( Identifiers.rsaEncryption );
            // The NULL parameters go alongside the rsaEncryption identifier in the algorithm
            // sequence.
            xBER.getAlgorithm().getParameters().setActual( new Null() );

            xBER.setPublicKeyValue( aKey );

            return xBER.getPublicKey().getEncoded();
        }
        catch (EncodeException e)
        {
            return null;
        }
    }

    public String getFormat()
    {
        return "X509";
    }
}
