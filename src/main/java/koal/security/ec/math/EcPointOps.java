/*
 * Affine point arithmetic on a curve over a prime field, with ECPoint.POINT_INFINITY as the
 * identity. add and doublePoint apply the chord and tangent formulas using PrimeFieldElement
 * arithmetic mod the prime they read from the spec's ECFieldFp. multiply combines doublePoint with
 * add of the point or its negation to get k times a point.
 */
package koal.security.ec.math;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

public class EcPointOps {

    /**
     * Returns the sum of p1 and p2 on the curve of spec.
     */
    public ECPoint add(ECPoint p1, ECPoint p2, ECParameterSpec spec)
    {
	if (p1.equals(ECPoint.POINT_INFINITY)) {
	    return p2;
	}
	if (p2.equals(ECPoint.POINT_INFINITY)) {
	    return p1;
	}
	    
	BigInteger modulus = ((ECFieldFp) spec.getCurve().getField()).getP();
	
	FieldElement x1 = new FieldElement.PrimeFieldElement(modulus, p1.getAffineX());
	FieldElement.PrimeFieldElement y1 = new FieldElement.PrimeFieldElement(modulus, p1.getAffineY());
	FieldElement x2 = new FieldElement.PrimeFieldElement(modulus, p2.getAffineX());
	FieldElement y2 = new FieldElement.PrimeFieldElement(modulus, p2.getAffineY());

	// Equal x means the points are either equal, so they are doubled, or mirror images, whose sum
	// is the point at infinity.
	if (x1.equals(x2)) {
	    if (y1.equals(y2)) {
		    return doublePoint(p1, spec);
	    }
	    return ECPoint.POINT_INFINITY;
	}
	
	// slope of the line through p1 and p2
	FieldElement slope = ((y2.subtract(y1))).divide((x2.subtract(x1)));
	FieldElement x3 = slope.square().subtract(x1).subtract(x2);
	FieldElement y3 = slope.multiply(x1.subtract(x3)).subtract(y1);
	
	return new ECPoint(x3.toBigInteger(), y3.toBigInteger());
    }
    
    /**
     * Returns k * p1
     */
    public ECPoint multiply(ECPoint p1, BigInteger k, ECParameterSpec spec)
    {
    	// signed-digit multiplication: compare the bits of 3k with those of k
    	BigInteger tripleK = k.multiply(BigInteger.valueOf(3));
    			
    	ECPoint p1Inverse = negate(p1);
    	
    	// Example k = 5: 3k = 15 (binary 1111) and curBitNum starts at 2 with p = P; bit 2 is 1 in
    	// both, giving 2P; bit 1 is 1 in 15 but 0 in 5, giving 4P + P = 5P; the loop stops before
    	// bit 0.
    	int curBitNum = tripleK.bitLength() - 2;
    	ECPoint p = p1;
    	
    	while (curBitNum > 0) 
    	{
    		p = doublePoint(p, spec);
    		boolean curKBit = tripleK.testBit(curBitNum);
    		
    		if (curKBit != k.testBit(curBitNum)) {
    			if (curKBit) {
    				p = add(p, p1, spec);
    			} else {
    				p = add(p, p1Inverse, spec);
    			}
    		}
			curBitNum--;
    	}
    	return p;
    }
    
    /**
     * Returns (x, -y) without reducing -y mod p; the field operations in add reduce it.
     */
    public ECPoint negate(ECPoint p) {
    	return new ECPoint(p.getAffineX(),
		p.getAffineY().negate());
    }
    
    public ECPoint doublePoint(ECPoint p1, ECParameterSpec spec)
    {
		if (p1.equals(ECPoint.POINT_INFINITY)) {
		    return p1;
		}
		
		// A point with y = 0 has a vertical tangent, so doubling it gives infinity.
		if (p1.getAffineY().signum() == 0) {
		    return ECPoint.POINT_INFINITY;
		}
		
		BigInteger modulus = ((ECFieldFp) spec.getCurve().getField()).getP();

		// The PrimeFieldElement constructor rejects values not below the modulus, so the modulus
		// must exceed 3 and curve A must be below it.
		FieldElement.PrimeFieldElement two = new FieldElement.PrimeFieldElement(modulus,
			BigInteger.valueOf(2));
		FieldElement.PrimeFieldElement three = new FieldElement.PrimeFieldElement(modulus,
			BigInteger.valueOf(3));
		FieldElement.PrimeFieldElement curveA = new FieldElement.PrimeFieldElement(modulus,
			spec.getCurve().getA());
		
		FieldElement x = new FieldElement.PrimeFieldElement(modulus, p1.getAffineX());
		FieldElement y = new FieldElement.PrimeFieldElement(modulus, p1.getAffineY());
	
		// tangent slope: (3x^2 + a) / 2y
		FieldElement xy = x.square().multiply(three).add(curveA).divide(y.multiply(two));
		
		FieldElement x3 = xy.square().subtract(x.multiply(two));
		FieldElement y3 = xy.multiply(x.subtract(x3)).subtract(y);
		
	    return new ECPoint(x3.toBigInteger(), y3.toBigInteger());
    }
    
}
