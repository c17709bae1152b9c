/*
 * Provides the IEngine operations for elliptic-curve keys. Key generation works on named curves
 * for sizes 192, 256, 384 and 521; signing and verification use SHA-1 ECDSA through ECDSASigner;
 * encryption and decryption go through ECEISGenerate. Each call creates its own helper, so state
 * such as ECEISGenerate's ephemeral public key is never shared between calls.
 */
package kl.crypto.ec;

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

import kl.crypto.ec.math.ECConstants;
import kl.crypto.ec.math.FpNafMultiplier;
import kl.security.KoalSecurityException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.ec.CurvesUsed;
import kl.security.ec.KoalEcPrivateKey;
import kl.security.ec.KoalEcPublicKey;
import kl.security.ec.asn1.ECDSASignature;
import kl.security.ec.asn1.x962.X9ObjectIdentifier;

public class ECEngine implements IEngine,ECConstants {

	@Override
	public KeyPair genKeyPair() throws Exception {
		// The default size selects secp256r1.
		return genKeyPair(256);
	}
	
	@Override
	public byte[] priDec(PrivateKey priv, byte[] data) throws Exception {
        ECEISGenerate generator = new ECEISGenerate();
        byte[] dec = generator.generateDec((ECPrivateKey)priv, data);
		return dec;
	}

	@Override
	public byte[] pubEnc(PublicKey pub, byte[] data) throws Exception {
        ECEISGenerate generator = new ECEISGenerate();

        byte[] enc = generator.generateEnc((ECPublicKey)pub, data);
		
		return enc;
	}

	@Override
	public byte[] sign(PrivateKey priv, byte[] data) throws Exception {
		ECDSASigner dsasigner = new ECDSASigner();
		// The key must implement ECPrivateKey; the signer hashes data with SHA-1, and the
		// resulting (r, s) pair is returned encoded as an ECDSASignature.
		BigInteger result[] = dsasigner.generateSignatureWithDigest((ECPrivateKey)priv, data, "SHA-1");
		
		ECDSASignature signvalue = new ECDSASignature("signature", result[0], result[1]);
		return signvalue.encode();
	}

	@Override
	public boolean verify(PublicKey pub, byte[] data, byte[] sign)
			throws Exception {
		ECDSASigner dsasigner = new ECDSASigner();

		ECDSASignature signvalue = new ECDSASignature("signature");
		signvalue.decode(sign);
		
		// r and s are read from the decoded structure and checked against a SHA-1 hash of data.
		BigInteger r = (BigInteger)signvalue.getR().getValue();
		BigInteger s = (BigInteger)signvalue.getS().getValue();
		boolean result = dsasigner.verifySignatureWithDigest((ECPublicKey)pub, data, r, s, "SHA-1");
		
		return result;
	}

	/**
	 * @param size
	 *            the size of the key
	 * @return
	 * @throws KoalSecurityException
	 */
	@Override
	public KeyPair genKeyPair(int size) throws KoalSecurityException {
		ObjectIdentifier oid = null;
		if (size == 192) {
			oid = X9ObjectIdentifier.id_secp192r1;
		} else if (size == 256) {
			oid = X9ObjectIdentifier.id_secp256r1;
		} else if (size == 384) {
			oid = X9ObjectIdentifier.id_secp384r1;
		} else if (size == 521) {
			oid = X9ObjectIdentifier.id_secp521r1;
		} else {
			// Any other size, such as 224, is rejected with error code -30001.
			throw new KoalSecurityException("not support size" + size,
					-30001);
		}

		ECParameterSpec curve = CurvesUsed.getCurveParamSpecByOid(oid);

		// The curve order is held in two; the scalar is redrawn until 1 ≤ s < order, so draws of
		// full bit length that reach or pass the order are thrown away.
		BigInteger two = curve.getOrder();
		BigInteger s;
		int nBitlength = two.bitLength();
		SecureRandom random = new SecureRandom();
		do {
			s = new BigInteger(nBitlength, random);
		} while (s.equals(ECConstants.ZERO) || s.compareTo(two) >= 0);
		// The public point is s·G; both keys carry the curve OID along with their specs.
		ECPoint p = new FpNafMultiplier().multiply(curve.getGenerator(), s, curve);
		ECPrivateKeySpec privspec = new ECPrivateKeySpec(s, curve);
		ECPublicKeySpec pubspec = new ECPublicKeySpec(p, curve);
		KoalEcPrivateKey priv = new KoalEcPrivateKey(privspec, oid);
		KoalEcPublicKey pub = new KoalEcPublicKey(pubspec, oid);
		return new KeyPair(pub,priv);
	}

	
}
