/*
 * Implements AsymmetricCipher. Key pairs are generated on one fixed curve looked up by OID, and
 * encryption and decryption are handed to an EcIesCipher. Signing and verification go through
 * UnsignedBigIntegerConverter with SHA-256, with the (r, s) pair carried in a SignatureSequence.
 * The only state shared between calls is the cipher field.
 */
package crypto.sm2;

import app.ec.AsymmetricCipher;
import app.ec.CurveParams;
import app.ec.EcIesCipher;
import app.ec.EcPrivateKey;
import app.ec.EcPublicKey;
import app.ec.EcdsaSigner;
import app.ec.UnsignedBigIntegerConverter;
import app.errors.AppException;
import com.zentafen.security.asn1.ObjectIdentifier2;
import koal.security.ec.math.MathConstants;
import koal.security.ec.math.EcPointOps;
import signature.SignatureSequence;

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

public class Sm2Provider implements AsymmetricCipher, MathConstants {
	public EcIesCipher cipher = new EcIesCipher();

	@Override
	public KeyPair genKeyPair(int keyLen) throws Exception {
		// keyLen is ignored; the key size always comes from the fixed curve.
		return genKeyPair();
	}

	@Override
	public byte[] priDec(PrivateKey prvKey, byte[] M0) throws Exception {
		byte[] plain = null;
		try {
			// Any exception from the cipher is rethrown unchanged.
			plain = cipher.decrypt(prvKey, M0);
		} catch (Exception e) {
			throw e;
		}
		return plain;
	}

	@Override
	public byte[] pubEnc(PublicKey pubKey, byte[] plain) throws Exception {
		byte[] M0 = null;
		try {
			M0 = cipher.encrypt(pubKey, plain);
		} catch (Exception e) {
			throw e;
		}
		return M0;
	}

	@Override
	public byte[] sign(PrivateKey prvKey, byte[] data) throws Exception {
		UnsignedBigIntegerConverter signer = new UnsignedBigIntegerConverter();
		// The key must be an ECPrivateKey or the cast throws ClassCastException. The message is
		// hashed with SHA-256 here.
		BigInteger[] rs = signer.signMessage((ECPrivateKey)prvKey, data, "SHA-256");
		SignatureSequence signature = new SignatureSequence("signature", rs[0], rs[1]);
		return signature.encode();
	}

	@Override
	public boolean verify(PublicKey pubKey, byte[] data, byte[] sign) throws Exception {
		EcdsaSigner signer = new UnsignedBigIntegerConverter();
    	// Reads back the r and s that sign packs into a SignatureSequence before handing them to
    	// the verifier.
    	SignatureSequence seq = new SignatureSequence("signature");
    	seq.decode(sign);
    	BigInteger r = (BigInteger) seq.getR().getValue();
    	BigInteger s = (BigInteger) seq.getS().getValue();
		return signer.verifyMessage((ECPublicKey)pubKey, data, r, s, "SHA-256");
	}

	@Override
	public KeyPair genKeyPair() throws AppException {
		ObjectIdentifier2 curveOid = CnOids.BwipsCryptoCurveCurve;
		ECParameterSpec curveSpec = CurveParams.getCurveByOid(curveOid);
		BigInteger n = curveSpec.getOrder();

		// 随机产生私钥d，d不为0且小于基点G的阶n
		BigInteger d;
        // d is drawn with n's bit length and redrawn until 1 ≤ d ≤ n-1.
        int nlen = n.bitLength();
        SecureRandom random		= new SecureRandom();
        do {
        	d = new BigInteger(nlen, random);
        } while( d.equals(MathConstants.ZERO) || d.compareTo(n) >= 0);

		// The public point is [d]G, and both keys are tagged with the same curve OID.
		ECPoint dG = new EcPointOps().multiply(curveSpec.getGenerator(), d, curveSpec);
		ECPrivateKeySpec prvSpec = new ECPrivateKeySpec(d, curveSpec);
		ECPublicKeySpec pubSpec = new ECPublicKeySpec(dG, curveSpec);
		EcPrivateKey kp = new EcPrivateKey(prvSpec, curveOid);
		EcPublicKey kpPub = new EcPublicKey(pubSpec, curveOid);
		return new KeyPair(kpPub, kp);
	}



}
