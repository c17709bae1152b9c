/*
 * Affine point arithmetic on a curve y² = x³ + ax + b over a prime field, with p and a read from
 * the ECParameterSpec. multiply runs left-to-right double-and-add, calling twice and then add once
 * per bit. add deals with infinity and equal-x cases itself and passes points with distinct x to
 * standAdd. Every slope is a division done through FpDiv's modular inverse, and no state is kept
 * between calls.
 */
package kl.crypto.gb.math;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

import kl.crypto.ec.math.ECConstants;

public class Sm2FpMultiplier implements ECConstants {
	/**
	 * Returns a·b⁻¹ mod p; modInverse throws ArithmeticException when b ≡ 0 mod p.
	 */
	private BigInteger FpDiv(BigInteger a, BigInteger b, BigInteger p) {
		b = b.modInverse(p);
		return b.multiply(a).mod(p);
	}

	public ECPoint add(ECPoint P, ECPoint Q, ECParameterSpec ecParams) {
		if (P.equals(ECPoint.POINT_INFINITY)) {
			return Q;
		}
		if (Q.equals(ECPoint.POINT_INFINITY)) {
			return P;
		}
		BigInteger x1 = P.getAffineX();
		BigInteger y1 = P.getAffineY();
		BigInteger x2 = Q.getAffineX();
		BigInteger y2 = Q.getAffineY();
		// Equal x means Q is P or its mirror, where the chord slope would divide by zero: equal y
		// doubles instead, otherwise the sum is infinity.
		if (x1.equals(x2)) {
			if (y1.equals(y2)) {
				return twice(P, ecParams);
			} else {
				return ECPoint.POINT_INFINITY;
			}
		}
		return standAdd(P, Q,
				((ECFieldFp) ecParams.getCurve().getField()).getP());
	}

	public ECPoint multiply(ECPoint P, BigInteger k, ECParameterSpec ecParams) {
		// Accepts only 1 ≤ k < n, the group order; compareTo returns -1 when k is below one.
		if (k.compareTo(ONE) == -1
				|| k.compareTo(ecParams.getOrder()) > -1) {
			throw new RuntimeException("k must 1 \u2264 k < N");
		}

		ECPoint Q = ECPoint.POINT_INFINITY;
		// Example k = 5 (binary 101): Q becomes P after bit 2, 2P after bit 1, then 4P and 5P
		// after bit 0.
		for (int i = k.bitLength() - 1; i >= 0; i--) {
			Q = twice(Q, ecParams);
			if (k.testBit(i)) {
				Q = add(Q, P, ecParams);
			}
		}
		return Q;
	}

	public ECPoint negate(ECPoint src) {
		return new ECPoint(src.getAffineX(), src.getAffineY().negate());
	}

	// Affine addition of two distinct points with P != -Q
	public ECPoint standAdd(ECPoint P, ECPoint negativeP, BigInteger p) {
		ECPoint negativeQ = negate(negativeP);
		if (P.equals(negativeP) || P.equals(negativeQ)) {
			throw new RuntimeException(
					"ECPoint realAdd only support P\u2260\u00b1Q, now P = \u00b1Q");
		}
		BigInteger x1 = P.getAffineX();
		BigInteger y1 = P.getAffineY();
		BigInteger x2 = negativeP.getAffineX();
		BigInteger y2 = negativeP.getAffineY();
		// Slope λ = (y2 − y1)/(x2 − x1), then x3 = λ² − x1 − x2 and y3 = λ(x1 − x3) − y1;
		// BigInteger.mod after each step keeps values in [0, p).
		BigInteger x1_x2 = x2.subtract(x1).mod(p);

		BigInteger y1_y2 = y2.subtract(y1);
		y1_y2 = y1_y2.mod(p);
		BigInteger tmp, k;
		k = FpDiv(y1_y2, x1_x2, p);
		tmp = k.multiply(k);
		tmp = tmp.mod(p);
		BigInteger x3 = tmp.subtract(x1);
		x3 = x3.mod(p);
		x3 = x3.subtract(x2);
		x3 = x3.mod(p);
		BigInteger y3 = x1.subtract(x3);
		y3 = y3.mod(p);
		y3 = y3.multiply(k);
		y3 = y3.mod(p);
		y3 = y3.subtract(y1);
		y3 = y3.mod(p);

		return new ECPoint(x3, y3);
	}

	public ECPoint twice(ECPoint P, ECParameterSpec ecParams) {
		if (P.equals(ECPoint.POINT_INFINITY)) {
			return P;
		}
		// y = 0 gives a vertical tangent, so 2P is infinity and 2y would have no inverse.
		if (P.getAffineY().signum() == 0) {
			return ECPoint.POINT_INFINITY;
		}

		BigInteger p = ((ECFieldFp) ecParams.getCurve().getField()).getP();
		BigInteger x1 = P.getAffineX();
		BigInteger y1 = P.getAffineY();

		BigInteger tmp, k = null;
		// Tangent slope λ = (3x1² + a)/(2y1), then x2 = λ² − 2x1 and y2 = λ(x1 − x2) − y1.
		tmp = x1.multiply(x1);
		tmp = tmp.mod(p);
		k = THREE.multiply(tmp);
		k = k.mod(p);
		k = k.add(ecParams.getCurve().getA());
		k = k.mod(p);
		tmp = TWO.multiply(y1);
		tmp = tmp.mod(p);
		k = FpDiv(k, tmp, p);
		tmp = k.multiply(k);
		tmp = tmp.mod(p);

		BigInteger x2 = TWO.multiply(x1);
		x2 = x2.mod(p);
		x2 = tmp.subtract(x2);
		x2 = x2.mod(p);
		BigInteger y2 = x1.subtract(x2);
		y2 = y2.mod(p);
		y2 = y2.multiply(k);
		y2 = y2.mod(p);
		y2 = y2.subtract(y1);
		y2 = y2.mod(p);
		return new ECPoint(x2, y2);
	}
}
