/*
 * Maps a curve object identifier to a java.security ECParameterSpec over a prime field. Each spec
 * is built from hard-coded hex constants the first time its OID is requested, then cached in a
 * public static field. getCurveParamSpecByOid is the single entry point. Each branch turns the hex
 * into BigIntegers with fromHex, wraps the prime in ECFieldFp and builds an EllipticCurve. It then
 * decodes the base point with X9Converter.decodePoint and stores the finished spec. An OID outside
 * the handled set raises KoalSecurityException.
 */
package kl.security.ec;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import kl.security.KoalSecurityException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.ec.asn1.x962.X9Converter;
import kl.security.ec.asn1.x962.X9ObjectIdentifier;
import kl.security.gb.Identifiers;
import kl.security.gb.OldIdentifiers;
import kl.security.util.Hex;

public class CurvesUsed {
    /**
     * Each static field caches one branch of getCurveParamSpecByOid, and null means not built yet.
     * Because the fields are public, any non-null value assigned from outside is returned as is
     * for that OID.
     */
    public static ECParameterSpec secp192r1ParamSpec;
    public static ECParameterSpec secp256r1ParamSpec;

    public static ECParameterSpec secp384r1ParamSpec;

    public static ECParameterSpec secp521r1ParamSpec;

    public static ECParameterSpec gb256ParamSpec;

    public static ECParameterSpec gb256TestParamSpec;

    public static ECParameterSpec wapi2ParamSpec;

    /**
     * Hex.string2hexbytes supplies the bytes, and signum 1 reads them as an unsigned big-endian
     * magnitude. So a leading 0xFF byte yields a large positive value: the single byte FF gives
     * 255, where new BigInteger(bytes) would give -1.
     */
    private static BigInteger fromHex(String s) {
        return new BigInteger(1, Hex.string2hexbytes(s));
    }

    /**
     * Compares oid with equals against each known identifier in turn, so the first matching branch
     * wins. A null oid throws NullPointerException at the first comparison.
     */
    public static ECParameterSpec getCurveParamSpecByOid(ObjectIdentifier oid)
            throws KoalSecurityException {
        if (oid.equals(X9ObjectIdentifier.id_secp192r1)) {
            // The spec is built only while the cache is null. Later calls for this OID return that
            // same instance, so every caller shares one object.
            if (secp192r1ParamSpec == null) {

                // The roles of these values are fixed by where they go: prime becomes the
                // ECFieldFp modulus, a and b the curve coefficients, and order the n argument of
                // ECParameterSpec.
                BigInteger order = fromHex("FFFFFFFFFFFFFFFFFFFFFFFF99DEF836146BC9B1B4D22831");
                BigInteger prime = fromHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFF");
                BigInteger a = fromHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFC");
                BigInteger b = fromHex("64210519E59C80E70FA7E9AB72243049FEB8DEECC146B9B1");
                // S goes to the four-argument EllipticCurve constructor as the curve seed. The SM2
                // and later branches use the three-argument form and carry no seed.
                byte[] S = Hex.string2hexbytes("3045AE6FC8422F64ED579528D38120EAE12196D5");
                ECFieldFp field = new ECFieldFp(prime);
                // EllipticCurve throws IllegalArgumentException if a or b lies outside the field.
                // A mistyped coefficient therefore fails here, on the first request for this OID.
                EllipticCurve secp192r1Curve = new EllipticCurve(field, a, b, S);
                byte[] G = Hex.string2hexbytes("04188DA80EB03090F67CBF20EB43A18800F4FF0AFD82FF101207192B95FFC8DA78631011ED6B24CDD573F977A11E794811");
                // decodePoint interprets the encoded base point relative to field, which is why
                // the field is built first. If it throws, the cache assignment below never runs,
                // so the field stays null and the next call rebuilds from scratch.
                ECPoint g = X9Converter.decodePoint(field, G);
                // Every branch in this method passes cofactor 1 to ECParameterSpec.
                secp192r1ParamSpec = new java.security.spec.ECParameterSpec(secp192r1Curve, g, order, 1);
            }

            return secp192r1ParamSpec;

        } else if (oid.equals(X9ObjectIdentifier.id_secp256r1)) {
            // Same lazy build as the branch above, with this curve's own constants and seed.
            if (secp256r1ParamSpec == null) {


                BigInteger order = fromHex("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551");
                BigInteger prime = fromHex("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF");
                BigInteger a = fromHex("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC");
                BigInteger b = fromHex("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B");
                byte[] S = Hex.string2hexbytes("C49D360886E704936A6678E1139D26B7819F7E90");
                ECFieldFp field = new ECFieldFp(prime);
                EllipticCurve secp256r1Curve = new EllipticCurve(field, a, b, S);
                byte[] G = Hex.string2hexbytes("046B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C2964FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5");
                ECPoint g = X9Converter.decodePoint(field, G);

                secp256r1ParamSpec = new java.security.spec.ECParameterSpec(secp256r1Curve, g, order, 1);
            }

            return secp256r1ParamSpec;
        } else if (oid.equals(X9ObjectIdentifier.id_secp384r1)) {
            // Same pattern again; only the constants and the cache field differ.
            if (secp384r1ParamSpec == null) {


                BigInteger order = fromHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC7634D81F4372DDF581A0DB248B0A77AECEC196ACCC52973");
                BigInteger prime = fromHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFF");
                BigInteger a = fromHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFC");
                BigInteger b = fromHex("B3312FA7E23EE7E4988E056BE3F82D19181D9C6EFE8141120314088F5013875AC656398D8A2ED19D2A85C8EDD3EC2AEF");
                byte[] S = Hex.string2hexbytes("A335926AA319A27A1D00896A6773A4827ACDAC73");
                ECFieldFp field = new ECFieldFp(prime);
                EllipticCurve secp384r1Curve = new EllipticCurve(field, a, b, S);
                byte[] G = Hex.string2hexbytes("04AA87CA22BE8B05378EB1C71EF320AD746E1D3B628BA79B9859F741E082542A385502F25DBF55296C3A545E3872760AB73617DE4A96262C6F5D9E98BF9292DC29F8F41DBD289A147CE9DA3113B5F0B8C00A60B1CE1D7E819D7A431D7C90EA0E5F");
                ECPoint g = X9Converter.decodePoint(field, G);

                secp384r1ParamSpec = new java.security.spec.ECParameterSpec(secp384r1Curve, g, order, 1);
            }
            return secp384r1ParamSpec;
        } else if (oid.equals(X9ObjectIdentifier.id_secp521r1)) {
            // Same pattern. The base point comes from rfc7518Pt but goes through the same
            // decodePoint call as the other branches.
            if (secp521r1ParamSpec == null) {

                BigInteger order = fromHex("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFA51868783BF2F966B7FCC0148F709A5D03BB5C9B8899C47AEBB6FB71E91386409");
                BigInteger prime = fromHex("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
                BigInteger a = fromHex("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC");
                BigInteger b = fromHex("0051953EB9618E1C9A1F929A21A0B68540EEA2DA725B99B315F3B8B489918EF109E156193951EC7E937B1652C0BD3BB1BF073573DF883D2C34F1EF451FD46B503F00");
                byte[] S = Hex.string2hexbytes("D09E8800291CB85396CC6717393284AAA0DA64BA");
                ECFieldFp field = new ECFieldFp(prime);
                EllipticCurve secp521r1Curve = new EllipticCurve(field, a, b, S);
                byte[] rfc7518Pt = Hex.string2hexbytes(
                        "0400C6858E06B70404E9CD9E3ECB662395B4429C648139053FB521F828AF606B4D3DBAA14B5E77EFE75928FE1DC127A2FFA8DE3348B3C1856A429BF97E7E31C2E5BD66011839296A789A3BC0045C8A5FB42C7D1BD998F54449579B446817AFBD17273E662C97EE72995EF42640C550B9013FAD0761353C7086A272C24088BE94769FD16650");
                ECPoint rfc7518G = X9Converter.decodePoint(field, rfc7518Pt);
                secp521r1ParamSpec = new java.security.spec.ECParameterSpec(secp521r1Curve, rfc7518G, order, 1);
            }
            return secp521r1ParamSpec;
        } else if (oid.equals(Identifiers.id_cn_gmj_algo_sm2) || oid.equals(OldIdentifiers.id_cn_gmj_algo_sm2)) {
            if (gb256ParamSpec == null) {
                BigInteger order = fromHex("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123");
                BigInteger prime = fromHex("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF");
                BigInteger a = fromHex("FFFFFFFE FFFFFFFF FFFFFFFF FFFFFFFF FFFFFFFF 00000000 FFFFFFFF FFFFFFFC");
                BigInteger b = fromHex("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93");
                ECFieldFp field = new ECFieldFp(prime);
                // Built without a seed, so getSeed on this curve returns null.
                EllipticCurve secp256r1Curve = new EllipticCurve(field, a, b);
                byte[] compat_sm2pt = Hex.string2hexbytes(
                        "0432C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0");
                ECPoint g = X9Converter.decodePoint(field, compat_sm2pt);
                gb256ParamSpec = new java.security.spec.ECParameterSpec(secp256r1Curve, g, order, 1);
            }
            return gb256ParamSpec;
        } else if (oid.equals(Identifiers.id_cn_gmj_algo_sm2_test) || oid.equals(OldIdentifiers.id_cn_gmj_algo_sm2_test)) {
            if (gb256TestParamSpec == null) {
                BigInteger order = fromHex("8542D69E 4C044F18 E8B92435 BF6FF7DD 29772063 0485628D 5AE74EE7 C32E79B7");
                BigInteger prime = fromHex("8542D69E 4C044F18 E8B92435 BF6FF7DE 45728391 5C45517D 722EDB8B 08F1DFC3");
                BigInteger a = fromHex("787968B4 FA32C3FD 2417842E 73BBFEFF 2F3C848B 6831D7E0 EC65228B 3937E498");
                BigInteger b = fromHex("63E4C6D3 B23B0C84 9CF84241 484BFE48 F61D59A5 B16BA06E 6E12D1DA 27C5249A");

                ECFieldFp field = new ECFieldFp(prime);
                EllipticCurve secp256r1Curve = new EllipticCurve(field, a, b);
                byte[] compat_sm2pt = Hex.string2hexbytes(
                        "04421DEBD6 1B62EAB6 746434EB C3CC315E 32220B3B ADD50BDC 4C4E6C14 7FEDD43D0680512B CBB42C07 D47349D2 153B70C4 E5D7FDFC BFA36EA1 A85841B9 E46E09A2");
                ECPoint g = X9Converter.decodePoint(field, compat_sm2pt);
                gb256TestParamSpec = new java.security.spec.ECParameterSpec(secp256r1Curve, g, order, 1);
            }
            return gb256TestParamSpec;
        } else if (oid.equals(Identifiers.id_bwips_crypto_ecc_curve_curve)) {
            if (wapi2ParamSpec == null) {
                BigInteger c_p = fromHex("BDB6F4FE3E8B1D9E0DA8C0D46F4C318CEFE4AFE3B6B8551F");
                BigInteger c_q = fromHex("BDB6F4FE3E8B1D9E0DA8C0D40FC962195DFAE76F56564677");
                BigInteger c_a = fromHex("BB8E5E8FBC115E139FE6A814FE48AAA6F0ADA1AA5DF91985");
                BigInteger c_b = fromHex("1854BEBDC31B21B7AEFC80AB0ECD10D5B1B3308E6DBF11C1");

                ECFieldFp field = new ECFieldFp(c_p);
                // The curve is seedless here too, like the SM2 branches.
                EllipticCurve generator_curve = new EllipticCurve(field, c_a, c_b);
                byte[] c_Gxy = Hex.string2hexbytes("044AD5F7048DE709AD51236DE65E4D4B482C836DC6E410664002BB3A02D4AAADACAE24817A4CA3A1B014B5270432DB27D2");
                ECPoint generator = X9Converter.decodePoint(field, c_Gxy);
                wapi2ParamSpec = new java.security.spec.ECParameterSpec(generator_curve, generator, c_q, 1);
            }
            return wapi2ParamSpec;

        } else {
            // Identifiers not matched above end here, for example id_cn_gmj_algo_sm2_sign or
            // id_cn_gmj_pm_ecc. The exception message carries the offending OID.
            throw new KoalSecurityException("Not Support the oid:" + oid, -30002);
        }

    }
}
