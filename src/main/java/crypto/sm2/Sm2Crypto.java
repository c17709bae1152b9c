/*
 * Implements AsymmetricCipher for SM2 on the parameters looked up by CnOids.CnGmjAlgoSm2.
 * Encryption and decryption go through Sm2Cipher and Sm2Ciphertext, and signing and verifying go
 * through Sm2Signer with a fixed user ID. Key generation accepts only size 256 and draws a private
 * scalar from 1 to n-1. Signing rebuilds the public key from the private scalar because Sm2Signer
 * takes both keys.
 */
package crypto.sm2;

import app.errors.AppException;
import com.zentafen.security.asn1.ObjectIdentifier2;
import app.ec.AsymmetricCipher;
import app.ec.CurveParams;
import app.ec.EcPrivateKey;
import app.ec.EcPublicKey;
import koal.security.ec.math.MathConstants;
import koal.security.ec.math.EcPointOps;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

/**
 * SM2密码算法
 */
public class Sm2Crypto implements AsymmetricCipher, MathConstants {

	/**
	 * Passed to Sm2Signer for both signing and verifying, so both sides must use these same ID
	 * bytes.
	 */
	public static final byte[] DEFAULT_USER_ID = "1234567812345678".getBytes();

	@Override
	public KeyPair genKeyPair() throws Exception {
		return genKeyPair(256);
	}

	@Override
	public byte[] priDec(PrivateKey pk, byte[] cipher) throws Exception {

		// Parses against the SM2 curve from CurveParams, not against parameters taken from the
		// key.
		Sm2Ciphertext parse = Sm2Ciphertext.parse(CurveParams.getCurveByOid(CnOids.CnGmjAlgoSm2).getCurve(), cipher);
		return new Sm2Cipher().decrypt(pk, parse);
	}

	@Override
	public byte[] pubEnc(PublicKey pk, byte[] data) throws Exception {
		Sm2Ciphertext encrypt = new Sm2Cipher().encrypt(pk, data);

		return encrypt.toBytes();
	}

	@Override
	public byte[] sign(PrivateKey pk, byte[] data) throws Exception {
		EcPrivateKey ec;
		if (pk instanceof EcPrivateKey) {
			ec = (EcPrivateKey) pk;
		} else {
			try {
				// Keys of other classes are rebuilt from their DER encoding; any failure is
				// rethrown with the original exception as its cause.
				ec = EcPrivateKey.fromDer(pk.getEncoded());
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("传入的不是SM2私钥，无法进行SM2的签名运算", e);
			}
		}

		// 根据私钥生成公钥

		ECParameterSpec params = ec.getParams();

		BigInteger d = ec.getS();

		EcPointOps ecpc = new EcPointOps();
		// Public point = d·G, computed on the key's own curve parameters.
		ECPoint pu = ecpc.multiply(params.getGenerator(), d, params);

		ECPublicKeySpec ecspec = new ECPublicKeySpec(pu, params);
		EcPublicKey pub = new EcPublicKey(ecspec, CnOids.CnGmjAlgoSm2);

		return new Sm2Signer().signMessage(ec, pub, data, DEFAULT_USER_ID);
	}

	@Override
	public boolean verify(PublicKey pk, byte[] data, byte[] sign) throws Exception {
		return new Sm2Signer().verifyMessage(pk, data, DEFAULT_USER_ID, sign);
	}

	@Override
	public KeyPair genKeyPair(int size) throws Exception {
		if (256 != size) {
			throw new AppException("not support size" + size, -30001);
		}

		ObjectIdentifier2 smx = CnOids.CnGmjAlgoSm2;
		ECParameterSpec params = CurveParams.getCurveByOid(smx);
		BigInteger n = params.getOrder();

		int len = n.bitLength();

		BigInteger x = null;
		SecureRandom sr = new SecureRandom();
		while (true) {
			// Draws len random bits, so 0 ≤ x < 2^len. Values of zero or at least n are drawn
			// again, which leaves x in 1..n-1.
			x = new BigInteger(len, sr);
			if (!x.equals(ZERO) && x.compareTo(n) < 0) {
				break;
			}
		}

		EcPointOps ecc = new EcPointOps();
		ECPoint ec = ecc.multiply(params.getGenerator(), x, params);

		ECPrivateKeySpec skspec = new ECPrivateKeySpec(x, params);
		ECPublicKeySpec ecspec = new ECPublicKeySpec(ec, params);

		EcPrivateKey alpha = new EcPrivateKey(skspec, smx);
		EcPublicKey pub = new EcPublicKey(ecspec, smx);

		KeyPair kp = new KeyPair(pub, alpha);

		return kp;
	}

}
