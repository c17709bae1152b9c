/*
 * Defines field-element arithmetic as an abstract type, with PrimeFieldElement as the integers mod
 * a modulus. Each PrimeFieldElement operation builds a new element from a BigInteger result
 * reduced mod the modulus, so results stay in [0, modulus). sqrt picks a method by the modulus mod
 * 4, and in the 1 mod 4 case it runs a random search that uses lucasPair.
 */
package koal.security.ec.math;

import java.math.BigInteger;
import java.util.Random;

public abstract class FieldElement implements MathConstants
{
	public abstract String getFieldName();
	
	public abstract int getFieldSize();
	
	public abstract BigInteger toBigInteger();
	
	public abstract FieldElement add(FieldElement x);
	
	public abstract FieldElement subtract(FieldElement x);
	
	public abstract FieldElement multiply(FieldElement x);
	
	public abstract FieldElement square();
	
	public abstract FieldElement divide(FieldElement x);
	
	public abstract FieldElement invert();
	
	public abstract FieldElement sqrt();
	
	public abstract FieldElement negate();
	
	@Override
	public String toString() {
	    return toBigInteger().toString(2);
	}
	
	public static class PrimeFieldElement extends FieldElement
	{
	    public BigInteger value;
		public BigInteger modulus;
		
		/**
		 * Rejects x at or above p, but neither checks for a negative x nor reduces it.
		 */
		public PrimeFieldElement(BigInteger p, BigInteger x)
		{
			value = x;
			if (value.compareTo(p) >= 0) {
				throw new IllegalArgumentException("x value too large in field element");
			}
		    modulus = p;
		}
	
		public BigInteger getModulus() {
			return modulus;
		}
	
		public String getFieldName() {
		    return "Fp";
		}
		
		public int getFieldSize() {
		    return modulus.bitLength();
		}
		
		public BigInteger toBigInteger() {
		    return value;
		}
		
		public FieldElement add(FieldElement x) {
			return new PrimeFieldElement(modulus, value.add(x.toBigInteger()).mod(modulus));
		}
		
		public FieldElement subtract(FieldElement x) {
			return new PrimeFieldElement(modulus, value.subtract(x.toBigInteger()).mod(modulus));
		}
		
		public FieldElement multiply(FieldElement x) {
			return new PrimeFieldElement(modulus, value.multiply(x.toBigInteger()).mod(modulus));
		}
		
		public FieldElement square() {
			return new PrimeFieldElement(modulus, value.multiply(value).mod(modulus));
		}
		
		/**
		 * Multiplies by the modular inverse; BigInteger.modInverse throws ArithmeticException when
		 * x shares a factor with the modulus, including x = 0.
		 */
		public FieldElement divide(FieldElement x) {
			return new PrimeFieldElement(modulus, value.multiply(x.toBigInteger().modInverse(modulus)).mod(modulus));
		}
		
		public FieldElement invert() {
			return new PrimeFieldElement(modulus, value.modInverse(modulus));
		}
		
		public FieldElement negate() {
			return new PrimeFieldElement(modulus, value.negate().mod(modulus));
		}
		
		public FieldElement sqrt() {
			// Only odd moduli are handled; an even modulus throws.
			if (!modulus.testBit(0)) {
				throw new RuntimeException("not done yet");
			}
	
			// p mod 4 == 3
			if (modulus.testBit(1))
			{
				// z = x^((p+1)/4) mod p
				FieldElement z = new PrimeFieldElement(modulus, 
						value.modPow(modulus.shiftRight(2).add(ONE), modulus));
				// For p ≡ 3 mod 4, (p >> 2) + 1 equals (p + 1) / 4; for example, p = 7 and value 2
				// give z = 2^2 = 4, and 4^2 = 16 ≡ 2, so 4 is returned. Squaring back returns null
				// for non-squares.
				return z.square().equals(this) ? z : null;
			}
	
			// p mod 4 == 1
			BigInteger pMinusOne = modulus.subtract(ONE);
			BigInteger legendreExponent = pMinusOne.shiftRight(1);
			// Euler's criterion: value^((p-1)/2) is 1 only for nonzero squares, so non-squares and
			// zero return null.
			if (!value.modPow(legendreExponent, modulus).equals(ONE))
			{
				return null;
			}
	
			// For p ≡ 1 mod 4 this is (p + 1) / 2; for example, p = 13 gives 12 >> 2 = 3, << 1 =
			// 6, + 1 = 7.
			BigInteger oneMinusTwo = pMinusOne.shiftRight(2).shiftLeft(1).add(ONE);
			// A = 4·value, so half of a square root of A is a root of value.
			BigInteger A = value.shiftLeft(2).mod(modulus);
			BigInteger s1;
			Random random = new Random();
			while (true)
			{
				// Draws a candidate with the modulus's bit length and retries when it is not below
				// the modulus.
				BigInteger W = new BigInteger(modulus.bitLength(), random);
				if (W.compareTo(modulus) >= 0) {
					continue;
				}
				// W*W - A must be a quadratic nonresidue mod p
				BigInteger t = W.multiply(W).subtract(A);
				if (!t.modPow(legendreExponent, modulus).equals(pMinusOne)) {
					continue;
				}
				
				// Lucas sequence terms U_k and V_k with parameters P = W, Q = value
				BigInteger[] sVector = lucasPair(modulus, W, value, oneMinusTwo);
				BigInteger s = sVector[0];
				BigInteger s2 = sVector[1];
				// A V term whose square is A ends the search; otherwise a U term other than 1 or
				// p−1 returns null, and 1 or p−1 retries with a new W.
				if (s2.multiply(s2).mod(modulus).equals(A)) {
					s1 = s2;
					break;
				}
				
				if (!s.equals(ONE) &&
					!s.equals(pMinusOne)) {
					return null;
				}					
			}
			
			// s1 * s1 = A = 4 * value mod modulus, so s1 / 2 is the root
			if (s1.testBit(0)) {
				s1 = s1.add(modulus);
			}
			s1 = s1.shiftRight(1);				
			return new PrimeFieldElement(modulus, s1);
		}
	
		// computes the Lucas sequence terms U_c and V_c mod p for parameters P = x and Q = a
		private static BigInteger[] lucasPair(BigInteger p, BigInteger x, BigInteger a, BigInteger c) {
			int n = c.bitLength();
			int s = c.getLowestSetBit();
			BigInteger q_l = ONE;
			BigInteger v_l = TWO;
			BigInteger v_h = x;
			BigInteger u_h = ONE;
			BigInteger q_h = ONE;
			// Walks c's bits from the top down to just above its lowest set bit; the statements
			// after the loop handle that set bit, and the final loop handles the s trailing zero
			// bits.
			for (int i = n - 1; i >= s + 1; i--) {
				q_l = q_l.multiply(q_h).mod(p);
				if (c.testBit(i)) {
					q_h = q_l.multiply(a).mod(p);
					u_h = u_h.multiply(v_h).mod(p);
					v_l = v_h.multiply(v_l).subtract(x.multiply(q_l)).mod(p);
					v_h = v_h.multiply(v_h).subtract(q_h.shiftLeft(1)).mod(p);
				} else {
					u_h = u_h.multiply(v_l).subtract(q_l).mod(p);
					v_h = v_h.multiply(v_l).subtract(x.multiply(q_l)).mod(p);
					v_l = v_l.multiply(v_l).subtract(q_l.shiftLeft(1)).mod(p);
					q_h = q_l;
				}
			}
			q_l = q_l.multiply(q_h).mod(p);
			q_h = q_l.multiply(a).mod(p);
			u_h = u_h.multiply(v_l).subtract(q_l).mod(p);
			v_l = v_h.multiply(v_l).subtract(x.multiply(q_l)).mod(p);
			q_l = q_l.multiply(q_h).mod(p);
			
			for (int i = 1; i <= s; i++)
			{
				u_h = u_h.multiply(v_l).mod(p);
				v_l = v_l.multiply(v_l).subtract(q_l.shiftLeft(1)).mod(p);
				q_l = q_l.multiply(q_l).mod(p);
			}
			return new BigInteger[] { u_h, v_l };
		}
		
		public boolean equals(Object second) {
			if (second == this) {
				return true;
			}
			if (!(second instanceof PrimeFieldElement)) {
				return false;
			}
			PrimeFieldElement e2 = (PrimeFieldElement) second;

			return !modulus.equals(e2.modulus) ? false : value.equals(e2.value);
		}
	
		public int hashCode() {
			return modulus.hashCode() ^ value.hashCode();
		}
	}
}
