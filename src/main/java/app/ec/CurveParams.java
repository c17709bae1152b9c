/*
 * Turns a curve OID into a java.security ECParameterSpec over a prime field, so key generation and
 * signing can work from an OID alone. Each supported curve is built from hex constants the first
 * time its OID is requested and kept in a static field, so later calls return the same object.
 * Every spec is built in the same order: the field from p, the curve from a and b, the generator
 * decoded into that field, then order n and cofactor 1. Any OID outside the listed ones ends in an
 * AppException with code -30002.
 */
package app.ec;

import app.errors.AppException;
import com.zentafen.security.asn1.ObjectIdentifier2;
import crypto.ec.HexCodec;
import crypto.sm2.CnGmjOids;
import crypto.sm2.CnOids;
import ec.params.EcOids;
import kl.security.ec.asn1.x962.X9Converter;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class CurveParams {

	// Curve parameters are built on first use and cached.
	public static ECParameterSpec secp192r1Spec;
	public static ECParameterSpec secp256r1Spec;
	public static ECParameterSpec secp384r1Spec;
	public static ECParameterSpec secp521r1Spec;
	public static ECParameterSpec sm2TestSpec;
	public static ECParameterSpec bwipsSpec;
	public static ECParameterSpec sm2Spec;
	

	/**
	 * Reads the hex as an unsigned magnitude. Passing 1 as the signum keeps a value whose top bit
	 * is set positive, so "FF" gives 255 rather than the -1 a two's-complement read would give.
	 */
	private static BigInteger hexToBigInteger(String hexStr) {

		return new BigInteger(1, HexCodec.decode(hexStr));
	}

	/**
	 * Checks the OID against each supported curve in turn and stops at the first match; the SM2
	 * and SM2 test curves each accept two OIDs. On a cache miss the spec is built and stored
	 * before it is returned, so the static field and the result are the same object.
	 */
	public static ECParameterSpec getCurveByOid(ObjectIdentifier2 oid) throws AppException {

		ECParameterSpec curve = null;

		// ECC
		if (oid.equals(EcOids.prime192v1Alias)) {
			// A null field means this curve has not been built yet. This class never resets the
			// field once it is set, so later calls skip straight to the assignment below.
			if(secp192r1Spec == null) {
				BigInteger p = hexToBigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFF");
				BigInteger a = hexToBigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFC");
				BigInteger b = hexToBigInteger("64210519E59C80E70FA7E9AB72243049FEB8DEECC146B9B1");
				// The seed stays as raw bytes, not a number, because EllipticCurve takes it as a
				// byte array alongside a and b.
				byte[] seed = HexCodec.decode("3045AE6FC8422F64ED579528D38120EAE12196D5");
	
				BigInteger n = hexToBigInteger("FFFFFFFFFFFFFFFFFFFFFFFF99DEF836146BC9B1B4D22831");
				// The curve and the generator decoding share this one field object, so the point
				// is read with the same modulus p as the curve.
				ECFieldFp field = new ECFieldFp(p);
				// java.security EllipticCurve throws IllegalArgumentException for an a or b that
				// is negative or not below p. This method does not catch it, so a mistyped
				// constant fails here on first use.
				EllipticCurve ellipticCurve = new EllipticCurve(field, a, b, seed);
				// X9Converter decodes the encoded generator bytes into an ECPoint in this field.
				ECPoint g = X9Converter.decodePoint(field, HexCodec.decode("04188DA80EB03090F67CBF20EB43A18800F4FF0AFD82FF101207192B95FFC8DA78631011ED6B24CDD573F977A11E794811"));
				// The last argument is the cofactor, given as 1 for every curve in this class.
				// ECParameterSpec requires both the order and the cofactor to be positive.
				secp192r1Spec = new ECParameterSpec(ellipticCurve, g, n, 1);
			}
			curve = secp192r1Spec;
		} else if (oid.equals(EcOids.prime256v1Alias)) {
			if(secp256r1Spec == null) {
				BigInteger p = hexToBigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF");
				BigInteger a = hexToBigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC");
				BigInteger b = hexToBigInteger("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B");
				byte[] seed = HexCodec.decode("C49D360886E704936A6678E1139D26B7819F7E90");
	
				BigInteger n = hexToBigInteger("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551");
				ECFieldFp field = new ECFieldFp(p);
				EllipticCurve ellipticCurve = new EllipticCurve(field, a, b, seed);
				ECPoint g = X9Converter.decodePoint(field, HexCodec.decode("046B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C2964FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5"));
				secp256r1Spec = new ECParameterSpec(ellipticCurve, g, n, 1);
			}
			 curve = secp256r1Spec;
		} else if (oid.equals(EcOids.secp384r1)) {
			if(secp384r1Spec == null) {
				BigInteger p = hexToBigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFF");
				BigInteger a = hexToBigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFC");
				BigInteger b = hexToBigInteger("B3312FA7E23EE7E4988E056BE3F82D19181D9C6EFE8141120314088F5013875AC656398D8A2ED19D2A85C8EDD3EC2AEF");
				byte[] seed = HexCodec.decode("A335926AA319A27A1D00896A6773A4827ACDAC73");
				BigInteger n = hexToBigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC7634D81F4372DDF581A0DB248B0A77AECEC196ACCC52973");
				ECFieldFp field = new ECFieldFp(p);
				EllipticCurve ellipticCurve = new EllipticCurve(field, a, b, seed);
				ECPoint g = X9Converter.decodePoint(field, HexCodec.decode("04AA87CA22BE8B05378EB1C71EF320AD746E1D3B628BA79B9859F741E082542A385502F25DBF55296C3A545E3872760AB73617DE4A96262C6F5D9E98BF9292DC29F8F41DBD289A147CE9DA3113B5F0B8C00A60B1CE1D7E819D7A431D7C90EA0E5F"));
				secp384r1Spec = new ECParameterSpec(ellipticCurve, g, n, 1);
			}
			curve = secp384r1Spec;
		} else if (oid.equals(EcOids.secp521r1)) {
			if(secp521r1Spec == null) {
				BigInteger p = hexToBigInteger("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
				BigInteger a = hexToBigInteger("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC");
				BigInteger b = hexToBigInteger("0051953EB9618E1C9A1F929A21A0B68540EEA2DA725B99B315F3B8B489918EF109E156193951EC7E937B1652C0BD3BB1BF073573DF883D2C34F1EF451FD46B503F00");
				byte[] seed = HexCodec.decode("D09E8800291CB85396CC6717393284AAA0DA64BA");
				BigInteger n = hexToBigInteger("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFA51868783BF2F966B7FCC0148F709A5D03BB5C9B8899C47AEBB6FB71E91386409");
				ECFieldFp field = new ECFieldFp(p);
				EllipticCurve ellipticCurve = new EllipticCurve(field, a, b, seed);
				ECPoint g = X9Converter.decodePoint(field, HexCodec.decode("0400C6858E06B70404E9CD9E3ECB662395B4429C648139053FB521F828AF606B4D3DBAA14B5E77EFE75928FE1DC127A2FFA8DE3348B3C1856A429BF97E7E31C2E5BD66011839296A789A3BC0045C8A5FB42C7D1BD998F54449579B446817AFBD17273E662C97EE72995EF42640C550B9013FAD0761353C7086A272C24088BE94769FD16650"));
				secp521r1Spec = new ECParameterSpec(ellipticCurve, g, n, 1);
			}
			curve = secp521r1Spec;
		} else if (oid.equals(CnOids.CnGmjAlgoSm2) || oid.equals(CnGmjOids.GmjAlgoSm2)) {
			if(sm2Spec == null) {
				BigInteger p = hexToBigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF");
				/* A,B */
				BigInteger a = hexToBigInteger("FFFFFFFE FFFFFFFF FFFFFFFF FFFFFFFF FFFFFFFF 00000000 FFFFFFFF FFFFFFFC");
				BigInteger b = hexToBigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93");
				BigInteger n = hexToBigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123");
	
				ECFieldFp field = new ECFieldFp(p);
				// No seed is supplied for this curve, so the two-argument EllipticCurve
				// constructor is used and the curve carries no seed.
				EllipticCurve ellipticCurve = new EllipticCurve(field, a, b);
				ECPoint g = X9Converter.decodePoint(field, HexCodec.decode("0432C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0"));
				sm2Spec = new ECParameterSpec(ellipticCurve, g, n, 1);
				
			}
			// Returns directly instead of setting curve, which gives the same result as falling
			// through to the final return.
			return sm2Spec;
		}else if (oid.equals(CnOids.CnGmjAlgoSm2Test) || oid.equals(CnGmjOids.GmjAlgoSm2Test)) {
			// Built from its own constants and cached apart from sm2Spec, so requesting the test
			// curve never changes the SM2 spec.
			if (sm2TestSpec == null) {
				BigInteger p = hexToBigInteger("8542D69E 4C044F18 E8B92435 BF6FF7DE 45728391 5C45517D 722EDB8B 08F1DFC3");
				BigInteger a = hexToBigInteger("787968B4 FA32C3FD 2417842E 73BBFEFF 2F3C848B 6831D7E0 EC65228B 3937E498");
				BigInteger b = hexToBigInteger("63E4C6D3 B23B0C84 9CF84241 484BFE48 F61D59A5 B16BA06E 6E12D1DA 27C5249A");
				BigInteger n = hexToBigInteger("8542D69E 4C044F18 E8B92435 BF6FF7DD 29772063 0485628D 5AE74EE7 C32E79B7");

				ECFieldFp field = new ECFieldFp(p);
				EllipticCurve ellipticCurve = new EllipticCurve(field, a, b);
				ECPoint g = X9Converter.decodePoint(field, HexCodec
						.decode("04421DEBD6 1B62EAB6 746434EB C3CC315E 32220B3B ADD50BDC 4C4E6C14 7FEDD43D0680512B CBB42C07 D47349D2 153B70C4 E5D7FDFC BFA36EA1 A85841B9 E46E09A2"));
				sm2TestSpec = new ECParameterSpec(ellipticCurve, g, n, 1);
			}
			return sm2TestSpec;
		}else if (oid.equals(CnOids.BwipsCryptoCurveCurve)) {
			if (bwipsSpec == null) {
				BigInteger p = hexToBigInteger("BDB6F4FE3E8B1D9E0DA8C0D46F4C318CEFE4AFE3B6B8551F");
				/* A,B */
				BigInteger a = hexToBigInteger("BB8E5E8FBC115E139FE6A814FE48AAA6F0ADA1AA5DF91985");
				BigInteger b = hexToBigInteger("1854BEBDC31B21B7AEFC80AB0ECD10D5B1B3308E6DBF11C1");
				BigInteger n = hexToBigInteger("BDB6F4FE3E8B1D9E0DA8C0D40FC962195DFAE76F56564677");

				ECFieldFp field = new ECFieldFp(p);
				EllipticCurve ellipticCurve = new EllipticCurve(field, a, b);
				ECPoint g = X9Converter.decodePoint(field, HexCodec
						.decode("044AD5F7048DE709AD51236DE65E4D4B482C836DC6E410664002BB3A02D4AAADACAE24817A4CA3A1B014B5270432DB27D2"));
				bwipsSpec = new ECParameterSpec(ellipticCurve, g, n, 1);
			}
			return bwipsSpec;
		} else {
			// Every OID not matched above lands here. Callers such as key generation get an
			// AppException carrying the OID text and code -30002, not a null spec.
			throw new AppException("Not Support the oid:" + oid, -30002);
		}

		// Reached only from the first four branches, and each of them has filled curve, so null is
		// never returned here.
		return curve;
	}
}
