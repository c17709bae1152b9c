/*
 * Implements ECDSA over java.security EC specs. signMessage and verifyMessage hash with a named
 * MessageDigest algorithm, and truncate reduces that digest to an integer sized by the curve
 * order. Signing draws a fresh nonce from the shared SecureRandom for each attempt. Verifying
 * combines the generator and the public point in one pass with twinMultiply.
 */
package app.ec;

import koal.security.ec.math.EcPointOps;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

public class EcdsaSigner {
	public static final BigInteger ZERO = BigInteger.valueOf(0L);
	public static final BigInteger ONE = BigInteger.valueOf(1L);
	public static final BigInteger TWO = BigInteger.valueOf(2L);
	public static final BigInteger THREE = BigInteger.valueOf(3L);
	public static final BigInteger FOUR = BigInteger.valueOf(4L);

	public SecureRandom random = new SecureRandom();

	public EcdsaSigner() {

	}

	/**
	 * Computes the double EC point multiplication a*first+b*second.
	 * 
	 * Uses Shamir's trick: the sum first+second is computed once and the
	 * bits of both scalars are processed together in a single
	 * double-and-add pass.
	 */
	public static ECPoint twinMultiply(ECPoint first, BigInteger a, ECPoint second, BigInteger b,
			final ECParameterSpec params) {

		// The loop length is the longer scalar's bit count, so the shorter scalar is read as if
		// padded with leading zero bits.
		int n = Math.max(a.bitLength(), b.bitLength());

		EcPointOps op = new EcPointOps();

		ECPoint third = op.add(first, second, params);
		ECPoint result = ECPoint.POINT_INFINITY;

		// Example: a = 5 (101) and b = 3 (011) give n = 3. The result becomes first, then 2·first
		// + second, then 4·first + 2·second + third, which equals 5·first + 3·second.
		for (int i = n - 1; i >= 0; --i) {
			result = op.doublePoint(result, params);

			if (a.testBit(i)) {
				if (b.testBit(i)) {
					result = op.add(result, third, params);
				} else {
					result = op.add(result, first, params);
				}
			} else {
				if (b.testBit(i)) {
					result = op.add(result, second, params);
				}
			}
		}

		return result;
	}

	/**
	 * Truncates a hashed message.
	 * 
	 * If the hash is shorter than the order it is used whole; otherwise its
	 * leftmost order.bitLength()/8 bytes are kept.
	 */
	public BigInteger truncate(BigInteger order, final byte[] hash) {

		int n = order.bitLength();

		// Example: a 256-bit order and a 20-byte SHA-1 digest give 256 > 160, so the whole digest
		// is used. A 192-bit order with a 32-byte digest keeps only the first 24 bytes.
		if (n > hash.length * 8) {
			return new BigInteger(1, hash);
		}

		n = order.bitLength() / 8;

		byte[] tmp = new byte[n];
		System.arraycopy(hash, 0, tmp, 0, n);

		return new BigInteger(1, tmp);
	}

	/**
	 * Computes the message hash using a specified digest algorithm.
	 */
	public byte[] hash(byte[] message, String algorithm) throws NoSuchAlgorithmException {

		MessageDigest hasher = MessageDigest.getInstance(algorithm);
		hasher.update(message);

		return hasher.digest();
	}

	/**
	 * Signs the specified message.
	 */
	public BigInteger[] signMessage(PrivateKey key, final byte[] message, String algorithm) throws Exception {

		byte[] hash = hash(message, algorithm);

		return signDigest(key, hash);
	}

	/**
	 * Signs the specified message previously hashed.
	 * 
	 * The hash is truncated to the length of the curve order.
	 */
public BigInteger[] signDigest(PrivateKey key, final byte[] message) throws Exception {
		
		EcPrivateKey privKey = null;
		if(key instanceof EcPrivateKey) {
			privKey = (EcPrivateKey)key;
		}else {
			// Other key classes are turned into this package's key type from their DER encoding,
			// so getParams and getS below can be called.
			privKey = EcPrivateKey.fromDer(key.getEncoded());
		}
		
		final BigInteger order = privKey.getParams().getOrder();
		final BigInteger alpha = truncate(order, message);
		BigInteger r = EcdsaSigner.ZERO;
		BigInteger s = EcdsaSigner.ZERO;

		do {
			BigInteger k = EcdsaSigner.ZERO;

			do {
				do {
					// Rejection sampling keeps k in [1, order - 1].
					k = new BigInteger(order.bitLength(), random);
				} while (k.equals(EcdsaSigner.ZERO) || k.compareTo(order) >= 0);

				EcPointOps op = new EcPointOps();
				// r is the x coordinate of k times the generator, reduced mod the order. A zero r
				// would make s independent of d, so a new k is drawn.
				r = op.multiply(
						privKey.getParams().getGenerator(), k, privKey.getParams()).getAffineX().mod(order);

			} while (r.equals(EcdsaSigner.ZERO));

			BigInteger d = privKey.getS();

			// s = k^-1 (alpha + d·r) mod order. A zero s could not be inverted by verifyDigest, so
			// the outer loop starts over with a fresh k.
			s = k.modInverse(order).multiply(alpha.add(d.multiply(r))).mod(order);

		} while (s.equals(EcdsaSigner.ZERO));

		return new BigInteger[] { r, s };
	}

	public boolean verifyMessage(PublicKey key, final byte[] message, final BigInteger r, final BigInteger s, String algorithm)
			throws Exception {

		byte[] hash = hash(message, algorithm);

		return verifyDigest(key, hash, r, s);
	}

	public boolean verifyDigest(PublicKey key, final byte[] message, final BigInteger r, final BigInteger s)
			throws Exception {
		
		EcPublicKey pubKey = null;
		if(key instanceof EcPublicKey) {
			pubKey = (EcPublicKey)key;
		}else {
			pubKey = EcPublicKey.fromDer(key.getEncoded());
		}
		
		final BigInteger order = pubKey.getParams().getOrder();
		final BigInteger alpha = truncate(order, message);

		// Rejects r or s outside [1, order - 1] before any arithmetic, so s.modInverse below never
		// sees zero.
		if (r.compareTo(EcdsaSigner.ONE) < 0 || r.compareTo(order) >= 0) {
			return false;
		} else if (s.compareTo(EcdsaSigner.ONE) < 0 || s.compareTo(order) >= 0) {
			return false;
		}

		BigInteger c = s.modInverse(order);
		BigInteger u1 = alpha.multiply(c).mod(order);
		BigInteger u2 = r.multiply(c).mod(order);

		// Computes u1·G + u2·W in one pass. For a valid signature, this point's x coordinate
		// reduced mod the order equals r.
		ECPoint q = twinMultiply(pubKey.getParams().getGenerator(), u1, pubKey.getW(), u2, pubKey.getParams());

		return q.getAffineX().mod(order).equals(r);
	}

}
