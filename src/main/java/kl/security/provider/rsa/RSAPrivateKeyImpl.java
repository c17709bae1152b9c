/*
 * Implements the JCA RSAPrivateKey interface over two final fields set by the constructor.
 * getEncoded builds new ASN.1 objects on each call, so calls share no state and never change the
 * fields.
 */
package kl.security.provider.rsa;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;

import kl.security.asn1.EncodeException;
import kl.security.asn1.Null;
import kl.security.pki.pkcs1.Identifiers;
import kl.security.pki.pkcs8.PrivateKeyInfo;
import kl.security.pki.pkcs8.Version;

/**
 * RSA private key of modulus and private exponent only. It encodes as PKCS#8 with the CRT
 * values of the PKCS#1 structure set to zero.
 */
public class RSAPrivateKeyImpl implements RSAPrivateKey {

    /**
     * RSAPrivateKey is Serializable through Key, so this pins the serialized form of the two
     * BigInteger fields.
     */
    private static final long serialVersionUID = 1L;
    private final BigInteger mModulus;
    private final BigInteger mPrivateExponent;

    public RSAPrivateKeyImpl(BigInteger modulus, BigInteger privateExponent) {
        mModulus = modulus;
        mPrivateExponent = privateExponent;
    }

    public BigInteger getModulus() {
        return mModulus;
    }

    public BigInteger getPrivateExponent() {
        return mPrivateExponent;
    }

    public String getAlgorithm() {
        return "RSA";
    }

    public String getFormat() {
        return "PKCS#8";
    }

    /**
     * Encodes the inner key first and stores those bytes as the PrivateKeyInfo key octets, so the
     * outer encoding nests the inner one. An EncodeException yields null instead of an exception,
     * and callers must check for that.
     */
    public byte[] getEncoded() {
        try {
            kl.security.pki.x509.RSAPrivateKey prv = new kl.security.pki.x509.RSAPrivateKey("private key");
            prv.getVersion().setValue(Version.v1);
            prv.getModulus().setValue(mModulus);
            // The public exponent is written as zero as well, since this class does not hold one.
            prv.getPublicExponent().setValue(BigInteger.ZERO);
            prv.getPrivateExponent().setValue(mPrivateExponent);
            prv.getPrime1().setValue(BigInteger.ZERO);
            prv.getPrime2().setValue(BigInteger.ZERO);
            prv.getExponent1().setValue(BigInteger.ZERO);
            prv.getExponent2().setValue(BigInteger.ZERO);
            prv.getCoefficient().setValue(BigInteger.ZERO);
            PrivateKeyInfo pki = new PrivateKeyInfo("private key info");
            pki.getVersion().setValue(Version.v1);
            pki.getPrivateKeyAlgorithm().getAlgorithm().setValue(Identifiers.rsaEncryption);
            // The algorithm parameters carry an explicit ASN.1 NULL object rather than being left
            // absent.
            pki.getPrivateKeyAlgorithm().getParameters().setActual(new Null("null"));
            pki.getPrivateKey().setValue(prv.encode());
            return pki.encode();
        } catch (EncodeException e) {
            return null;
        }
    }
}
