/*
 * Produces and checks ECDSA signatures as (r, s) pairs of BigIntegers on prime-field curves, with
 * the point arithmetic done by FpNafMultiplier. The WithDigest methods hash the message with the
 * named MessageDigest algorithm and pass the hash to the WithoutDigest methods. Those accept keys
 * from any provider, rebuilding a key from its encoding when it is not already a Koal EC key.
 * Signing and verification both derive the integer e from the hash through calculateE, and
 * verification merges its two scalar multiplications in implShamirsTrick.
 */
package kl.crypto.ec;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

import kl.crypto.ec.math.FpNafMultiplier;
import kl.security.ec.KoalEcPrivateKey;
import kl.security.ec.KoalEcPublicKey;

public class ECDSASigner {
	public static final BigInteger ZERO = BigInteger.valueOf(0);
	public static final BigInteger ONE = BigInteger.valueOf(1);
	public static final BigInteger TWO = BigInteger.valueOf(2);
	public static final BigInteger THREE = BigInteger.valueOf(3);
	public static final BigInteger FOUR = BigInteger.valueOf(4);
	public SecureRandom	random = new SecureRandom();

	/**
	 * Computes value1·point1 + value2·point2 over one shared chain of doublings, scanning bits
	 * from the top and adding point1, point2 or their precomputed sum z. For value1 = 5 (101) and
	 * value2 = 3 (011), p goes from infinity to P1, then to 2P1+P2, then to 4P1+2P2+z = 5P1+3P2.
	 */
	public static ECPoint implShamirsTrick(ECPoint point1, BigInteger value1, ECPoint point2, BigInteger value2,
			ECParameterSpec params) {
		int t = Math.max(value1.bitLength(), value2.bitLength());

		FpNafMultiplier fp = new FpNafMultiplier();
		ECPoint z = fp.add(point1, point2, params);
		ECPoint p = ECPoint.POINT_INFINITY;

		for (int i = t - 1; i >= 0; i--) {
			p = fp.doublePoint(p, params);

			if (value1.testBit(i)) {
				if (value2.testBit(i))
					p = fp.add(p, z, params);
				else
					p = fp.add(p, point1, params);
			} else {
				if (value2.testBit(i))
					p = fp.add(p, point2, params);
			}
		}
		return p;
	}

	public BigInteger calculateE(BigInteger n, byte[] message) {
		// Uses the whole hash when the order has more bits than the hash, otherwise only its
		// leftmost n.bitLength()/8 bytes; a 20-byte SHA-1 hash against a 256-bit order is used
		// whole.
		if (n.bitLength() > message.length * 8) {
			return new BigInteger(1, message);
		} else {
			int messageBitLength = n.bitLength() / 8;
			byte trunc[] = new byte[messageBitLength];
			System.arraycopy(message, 0, trunc, 0, trunc.length);
			return new BigInteger(1, trunc);
		}
	}


	public byte[] digest(byte[] message, String algorithm) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		digest.update(message);
		return digest.digest();
	}

	public BigInteger[] generateSignatureWithDigest(PrivateKey privateKey, byte[] message, String algorithm)
			throws Exception {
		return generateSignatureWithoutDigest(privateKey, digest(message, algorithm));
	}


	public BigInteger[] generateSignatureWithoutDigest(PrivateKey privateKey, byte[] message) throws Exception {
		KoalEcPrivateKey key;
		if (privateKey instanceof KoalEcPrivateKey) {
			key = (KoalEcPrivateKey) privateKey;
		} else {
			key = KoalEcPrivateKey.createInstance(privateKey.getEncoded());
		}
		BigInteger n = key.getParams().getOrder();
		BigInteger e = calculateE(n, message);

		for (;;) {
			int nBitlength = n.bitLength();
			BigInteger k = null;
			// Draws a nonce with the order's bit length, retrying on zero.
			do {
				k = new BigInteger(nBitlength, random);
			} while (k.equals(ZERO));

			ECPoint p = new FpNafMultiplier().multiply(key.getParams().getGenerator(), k, key.getParams());

			BigInteger r = p.getAffineX().mod(n);

			// An r or s of zero starts over with a fresh nonce.
			if (r.equals(ZERO)) {
				continue;
			}

			BigInteger d = key.getS();
			// s = k⁻¹(e + d·r) mod n, where d is the private scalar.
			BigInteger s = ((k.modInverse(n)).multiply(e.add(d.multiply(r)))).mod(n);
			if (!s.equals(ZERO)) {
				return new BigInteger[] { r, s };
			}
		}
	}


	public boolean verifySignatureWithDigest(PublicKey publicKey, byte[] message, BigInteger r, BigInteger s,
			String algorithm) throws Exception {
		return verifySignatureWithoutDigest(publicKey, digest(message, algorithm), r, s);
	}

	public boolean verifySignatureWithoutDigest(PublicKey publicKey, byte[] message, BigInteger r, BigInteger s)
			throws Exception {
		KoalEcPublicKey key;
		if (publicKey instanceof KoalEcPublicKey) {
			key = (KoalEcPublicKey) publicKey;
		} else {
			key = KoalEcPublicKey.createInstance(publicKey.getEncoded());
		}
		BigInteger n = key.getParams().getOrder();
		BigInteger e = calculateE(n, message);
		// Values outside 1..n-1 are rejected before s.modInverse, which would throw for s = 0.
		if (r.compareTo(ONE) < 0 || r.compareTo(n) >= 0) {
			return false;
		}
		if (s.compareTo(ONE) < 0 || s.compareTo(n) >= 0) {
			return false;
		}
		BigInteger c = s.modInverse(n);
		BigInteger u1 = e.multiply(c).mod(n);
		BigInteger u2 = r.multiply(c).mod(n);
		// Builds u1·G + u2·W; the signature holds when that point's x coordinate, reduced mod n,
		// equals r.
		ECPoint point = implShamirsTrick(key.getParams().getGenerator(), u1, key.getW(), u2, key.getParams());
		BigInteger v = point.getAffineX().mod(n);
		return v.equals(r);
	}

}
