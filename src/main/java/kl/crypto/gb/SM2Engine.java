/*
 * Exposes SM2 key generation, public-key encryption, private-key decryption, signing and
 * verification behind IEngine by handing the work to Sm2Cipher, Sm2CipherResult and Sm2DSASigner.
 * Ciphertexts cross this boundary as one flat C1∥C2∥C3 array: pubEnc encodes the Sm2CipherResult,
 * and priDec splits the array again against the curve registered for the SM2 OID. Signing and
 * verifying both pass the same fixed user ID. Key generation accepts only a length of 256.
 */
package kl.crypto.gb;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;

import kl.crypto.ec.IEngine;
import kl.crypto.ec.math.ECConstants;
import kl.crypto.gb.math.Sm2FpMultiplier;
import kl.security.KoalSecurityException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.ec.CurvesUsed;
import kl.security.ec.KoalEcPrivateKey;
import kl.security.ec.KoalEcPublicKey;
import kl.security.gb.Identifiers;

public class SM2Engine implements IEngine, ECConstants
{
	/**
	 * Fixed user ID passed to both sm2SignWithSm3 and sm2VerifyWithSm3, so a signature made here
	 * verifies only when the same ID is used on the other side.
	 */
	public static final byte[] SM3_DEF_UID = "1234567812345678".getBytes();

	@Override
	public KeyPair genKeyPair() throws Exception
	{
		return genKeyPair(256);
	}

	@Override
	public byte[] priDec(PrivateKey sk, byte[] c1c2c3) throws Exception
	{
		// The curve comes from the SM2 OID, not from the key, because decode sizes C1 from this
		// curve's field length.
		EllipticCurve curve = CurvesUsed.getCurveParamSpecByOid(Identifiers.id_cn_gmj_algo_sm2).getCurve();
		Sm2CipherResult cr = Sm2CipherResult.decode(curve, c1c2c3);
		Sm2Cipher sm2Cipher = new Sm2Cipher();
		return sm2Cipher.decrypt(sk, cr);
	}

	@Override
	public byte[] pubEnc(PublicKey pk, byte[] msg) throws Exception
	{
		Sm2Cipher sm2Cipher = new Sm2Cipher();
		Sm2CipherResult result = sm2Cipher.encrypt(pk, msg);
		return result.encode();
	}

	@Override
	public byte[] sign(PrivateKey sk, byte[] msg) throws Exception
	{
		KoalEcPrivateKey priKey;
		if (sk instanceof KoalEcPrivateKey)
		{
			priKey = (KoalEcPrivateKey)sk;
		}
		else
		{
			try
			{
				// A key of another class is re-parsed from its encoded form; if that fails, the
				// cause is wrapped in the thrown exception.
				priKey = KoalEcPrivateKey.createInstance(sk.getEncoded());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new Exception("传入的不是SM2私钥，无法进行SM2的签名运算", e);
			}
		}
		ECParameterSpec params = priKey.getParams();
		BigInteger d = priKey.getS();
		// The signer also needs the public key, so it is recomputed here as W = [d]G from the
		// private scalar.
		ECPoint w = new Sm2FpMultiplier().multiply(params.getGenerator(), d, params);
		ECPublicKeySpec pubSpec = new ECPublicKeySpec(w, params);
		KoalEcPublicKey pubKey = new KoalEcPublicKey(pubSpec, Identifiers.id_cn_gmj_algo_sm2);
		Sm2DSASigner signer = new Sm2DSASigner();
		return signer.sm2SignWithSm3(priKey, pubKey, msg, SM3_DEF_UID);
	}

	@Override
	public boolean verify(PublicKey pk, byte[] msg, byte[] signVal) throws Exception
	{
		Sm2DSASigner signer = new Sm2DSASigner();
		return signer.sm2VerifyWithSm3(pk, msg, SM3_DEF_UID, signVal);
	}

	@Override
	public KeyPair genKeyPair(final int length) throws Exception
	{
		// Only 256 is accepted; any other length throws KoalSecurityException with code -30001.
		switch (length)
		{
		case 256:
			ObjectIdentifier oid = Identifiers.id_cn_gmj_algo_sm2;
			ECParameterSpec spec = CurvesUsed.getCurveParamSpecByOid(oid);
			BigInteger order = spec.getOrder();
			int nBitLength = order.bitLength();
			SecureRandom random = new SecureRandom();
			BigInteger d = null;
			// Rejection sampling: d gets as many random bits as the order n has, and the draw
			// repeats until 1 ≤ d ≤ n−1.
			do
			{
				d = new BigInteger(nBitLength, random);//这个函数第1 个参数来控制低bit 中生成。
			}
			while (d.equals(ZERO) || (d.compareTo(order) >= 0));
			ECPoint w = new Sm2FpMultiplier().multiply(spec.getGenerator(), d, spec);
			ECPrivateKeySpec priSpec = new ECPrivateKeySpec(d, spec);
			ECPublicKeySpec pubSpec = new ECPublicKeySpec(w, spec);
			KoalEcPrivateKey krp = new KoalEcPrivateKey(priSpec, oid);
			KoalEcPublicKey kup = new KoalEcPublicKey(pubSpec, oid);
			// KeyPair takes the public key first, then the private key.
			return new KeyPair(kup, krp);
		default:
			throw new KoalSecurityException("not support size" + length, -30001);
		}
	}

}
