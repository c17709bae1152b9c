/*
 * Builds the ANSI X9.62 elliptic-curve object identifiers once, in a static initializer, and maps
 * upper-case signature algorithm names to the ECDSA identifiers. The base arc gets its dotted
 * value first. Each key-type and curve identifier is then derived from an already-set parent plus
 * one arc. The ECDSA signature identifiers are instead given whole dotted strings.
 * getObjectIdentifier reads the shared map, which class loading has already filled.
 */
package kl.security.pki.ecc;

import java.util.HashMap;
import java.util.Map;

import kl.security.asn1.ObjectIdentifier;

/**
 * 椭圆曲线definitions
 */
public class Identifiers
{

	// iso(1) member-body(2) US(840) ansi-x962(10045)
	public static final ObjectIdentifier id_ansi_x9_62 = new ObjectIdentifier(
			"id_ansi_x9_62");

	/**
	 * Declared empty here; its value comes from the static block, where it is built under
	 * id_ansi_x9_62, so the block must set each parent before any child is derived from it.
	 */
	public static final ObjectIdentifier id_keyType = new ObjectIdentifier(
			"id_keyType");

	public static final ObjectIdentifier id_ec_public_key = new ObjectIdentifier(
			"id_ec_public_key");

	public static final ObjectIdentifier id_ellipticCurve = new ObjectIdentifier(
			"id_ellipticCurve");

	public static final ObjectIdentifier id_ec_gf = new ObjectIdentifier(
			"id_ec_gf");

	public static final ObjectIdentifier id_prime192v1 = new ObjectIdentifier(
			"id_prime192v1");

	public static final ObjectIdentifier id_prime192v2 = new ObjectIdentifier(
			"id_prime192v2");

	public static final ObjectIdentifier id_prime192v3 = new ObjectIdentifier(
			"id_prime192v3");

	public static final ObjectIdentifier id_prime239v1 = new ObjectIdentifier(
			"id_prime239v1");

	public static final ObjectIdentifier id_prime239v2 = new ObjectIdentifier(
			"id_prime239v2");

	public static final ObjectIdentifier id_prime239v3 = new ObjectIdentifier(
			"id_prime239v3");

	public static final ObjectIdentifier id_prime256v1 = new ObjectIdentifier(
			"id_prime256v1");

	/**
	 * This and the next constant get the same value as id_prime256v1 (arc 7 under id_ec_gf), so
	 * three names stand for one identifier.
	 */
	public static final ObjectIdentifier id_nist_p_256 = new ObjectIdentifier(
			"id_nist_p_256");

	public static final ObjectIdentifier id_secp256r1 = new ObjectIdentifier(
			"id_secp256r1");

	// ECDSA signatures (X9.62)

	public static final ObjectIdentifier id_ecdsa_withSHA1 = new ObjectIdentifier(
			"id_ecdsa_withSHA1");

	public static final ObjectIdentifier id_ecdsa_withSha224 = new ObjectIdentifier(
			"id_ecdsa_withSha224");

	public static final ObjectIdentifier id_ecdsa_withSha256 = new ObjectIdentifier(
			"id_ecdsa_withSha256");

	public static final ObjectIdentifier id_ecdsa_withSha384 = new ObjectIdentifier(
			"id_ecdsa_withSha384");

	public static final ObjectIdentifier id_ecdsa_withSha512 = new ObjectIdentifier(
			"id_ecdsa_withSha512");

	/**
	 * Keys are all upper case, so lookups must upper-case the name first; several spellings map to
	 * one identifier object.
	 */
	public static Map algos = new HashMap();

	// asn1 object identifier static initializer
	static
	{
		// 1.2.840.10045
		id_ansi_x9_62.setValue("1.2.840.10045");

		// 1.2.840.10045.2
		id_keyType.setValue(id_ansi_x9_62, "2");

		// 1.2.840.10045.2.1
		id_ec_public_key.setValue(id_keyType, "1");

		// 1.2.840.10045.3
		id_ellipticCurve.setValue(id_ansi_x9_62, "3");

		// 1.2.840.10045.3.1
		id_ec_gf.setValue(id_ellipticCurve, "1");

		// 1.2.840.10045.3.1.1
		id_prime192v1.setValue(id_ec_gf, "1");

		// 1.2.840.10045.3.1.2
		id_prime192v2.setValue(id_ec_gf, "2");

		// 1.2.840.10045.3.1.3
		id_prime192v3.setValue(id_ec_gf, "3");

		// 1.2.840.10045.3.1.4
		id_prime239v1.setValue(id_ec_gf, "4");

		// 1.2.840.10045.3.1.5
		id_prime239v2.setValue(id_ec_gf, "5");

		// 1.2.840.10045.3.1.6
		id_prime239v3.setValue(id_ec_gf, "6");

		// 1.2.840.10045.3.1.7
		id_prime256v1.setValue(id_ec_gf, "7");

		// 1.2.840.10045.3.1.7
		id_nist_p_256.setValue(id_ec_gf, "7");

		// 1.2.840.10045.3.1.7
		id_secp256r1.setValue(id_ec_gf, "7");

		// 1.2.840.10045.4.1
		id_ecdsa_withSHA1.setValue("1.2.840.10045.4.1");

		id_ecdsa_withSha224.setValue("1.2.840.10045.4.3.1");

		id_ecdsa_withSha256.setValue("1.2.840.10045.4.3.2");

		id_ecdsa_withSha384.setValue("1.2.840.10045.4.3.3");

		id_ecdsa_withSha512.setValue("1.2.840.10045.4.3.4");

		// A bare ECDSA means the SHA-1 variant, and each SHA-2 variant is reachable in both word
		// orders, e.g. SHA256WITHECDSA and ECDSAWITHSHA256 both give 1.2.840.10045.4.3.2.
		algos.put("ECDSA", id_ecdsa_withSHA1);
		algos.put("ECDSAWITHSHA1", id_ecdsa_withSHA1);
		algos.put("ECDSAWITHSHA224", id_ecdsa_withSha224);
		algos.put("ECDSAWITHSHA256", id_ecdsa_withSha256);
		algos.put("ECDSAWITHSHA384", id_ecdsa_withSha384);
		algos.put("ECDSAWITHSHA512", id_ecdsa_withSha512);
		algos.put("SHA1WITHECDSA", id_ecdsa_withSHA1);
		algos.put("SHA224WITHECDSA", id_ecdsa_withSha224);
		algos.put("SHA256WITHECDSA", id_ecdsa_withSha256);
		algos.put("SHA384WITHECDSA", id_ecdsa_withSha384);
		algos.put("SHA512WITHECDSA", id_ecdsa_withSha512);
	}

	/**
	 * 根据签名算法名称返回算法的对象标识
	 * 
	 * @param algo
	 *            签名算法名称
	 * @return 算法的对象标识
	 */
	public static ObjectIdentifier getObjectIdentifier(String algo)
	{
		// Case-insensitive through upper-casing, so "sha384withEcdsa" finds the SHA384WITHECDSA
		// entry; a name not in the map returns null, and a null name throws NullPointerException.
		return (ObjectIdentifier) algos.get(algo.toUpperCase());
	}
}
