/*
 * Serves IEngine operations on one fixed curve, chosen by an object identifier. Encryption and
 * decryption pass straight to one shared EcIesCipher, while sign and verify create a new
 * ECDSASigner on each call and carry (r, s) as an ASN.1 ECDSASignature. Both key-generation
 * methods produce private and public keys tagged with the curve identifier.
 */
package kl.crypto.gb;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

import kl.crypto.ec.ECDSASigner;
import kl.crypto.ec.IEngine;
import app.ec.EcIesCipher;
import kl.crypto.ec.math.ECConstants;
import kl.crypto.ec.math.FpNafMultiplier;
import kl.security.KoalSecurityException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.ec.CurvesUsed;
import kl.security.ec.KoalEcPrivateKey;
import kl.security.ec.KoalEcPublicKey;
import kl.security.ec.asn1.ECDSASignature;
import kl.security.gb.Identifiers;

/**
 * Engine for the WAPI curve: encryption goes through EcIesCipher, and signatures go through
 * ECDSASigner with SHA-256.
 */
public class WapiEngine  implements IEngine, ECConstants {
    

    /**
     * The one cipher instance is shared by priDec and pubEnc.
     */
    public EcIesCipher cipher = new EcIesCipher();


    /**
     * keySize is ignored because the curve is fixed.
     */
    @Override
    public KeyPair genKeyPair(int keySize) throws Exception {
        return genKeyPair();
    }

    @Override
    public byte[] priDec(PrivateKey key, byte[] chipherText) throws Exception {
        return cipher.decrypt(key,chipherText);
    }

    @Override
    public byte[] pubEnc(PublicKey key, byte[] planeText) throws Exception {
        return cipher.encrypt(key,planeText);
    }

    /**
     * The key must be an ECPrivateKey, otherwise the cast throws ClassCastException; the hash
     * bytes and the "SHA-256" name go to the signer unchanged.
     */
    @Override
    public byte[] sign(PrivateKey key, byte[] hash) throws Exception {
        ECDSASigner signer1 = new ECDSASigner();

        BigInteger[] signature = signer1.generateSignatureWithDigest((ECPrivateKey) key, hash,"SHA-256");
        ECDSASignature signatureValue = new ECDSASignature("signature", signature[0], signature[1]);
        byte[]  relSign = signatureValue.encode();
        return relSign;
    }

    /**
     * Decodes the ASN.1 signature into r and s before checking them against the ECPublicKey with
     * the same "SHA-256" name.
     */
    @Override
    public boolean verify(PublicKey key, byte[] hashValue, byte[] signature) throws Exception {
        ECDSASigner verifyEE = new ECDSASigner();
        ECDSASignature signatureValue =new  ECDSASignature("signature");
        signatureValue.decode(signature);
        BigInteger r= (BigInteger) signatureValue.getR().getValue();
        BigInteger s= (BigInteger) signatureValue.getS().getValue();
        boolean dsaRes = verifyEE.verifySignatureWithDigest((ECPublicKey) key ,hashValue,r,s,"SHA-256");

        return dsaRes;
    }

    @Override
    public KeyPair genKeyPair() throws KoalSecurityException {
        // Every generated key uses the curve looked up from this identifier.
        ObjectIdentifier oid = Identifiers.id_bwips_crypto_ecc_curve_curve;
        ECParameterSpec params = CurvesUsed.getCurveParamSpecByOid(oid);

        BigInteger d;
        BigInteger n = params.getOrder();
        int nBitLength = n.bitLength();
        SecureRandom random = new SecureRandom();
        // Rejection sampling: a value with n's bit length is redrawn until it is nonzero and below
        // n, e.g. a 256-bit n allows draws up to 2^256 - 1.
        do
        {
            d = new BigInteger(nBitLength, random);
        }
        while (d.equals(ZERO) || (d.compareTo(n) >= 0));

        // The public point is d·G, computed with the NAF multiplier.
        ECPoint point = (new FpNafMultiplier()).multiply(params.getGenerator(), d, params);
        ECPrivateKeySpec pri = new ECPrivateKeySpec(d, params);
        ECPublicKeySpec publ = new ECPublicKeySpec(point, params);

        KoalEcPrivateKey priObj = new KoalEcPrivateKey(pri,oid);
        KoalEcPublicKey pubObj = new KoalEcPublicKey(publ, oid);
        KeyPair getKeyPair = new KeyPair(pubObj, priObj);
        return getKeyPair;

    }


}
