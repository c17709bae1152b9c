/*
 * Resolves digest algorithm names to object identifiers through a fixed table filled once in the
 * static block. Lookup uses the name exactly as given, with no case folding, and wraps the dotted
 * string in a new ObjectIdentifier on each call.
 */
package kl.certdevice.util;

import java.util.HashMap;
import java.util.Map;

import kl.security.asn1.ObjectIdentifier;

public class DigestAlgorithmUtil {
	/**
	 * The two maps mirror each other entry by entry, so a new algorithm has to be added to both.
	 */
	static private Map<String, String> nameToOidMap = new HashMap<>(),
			oidToNameMap = new HashMap<>();

	static {
		nameToOidMap.put("SHA1", "1.3.14.3.2.26");
		nameToOidMap.put("SHA256", "2.16.840.1.101.3.4.2.1");
		nameToOidMap.put("SM3", "1.2.156.10197.1.401");
		nameToOidMap.put("SM3WITHSM2", "1.2.156.10197.1.501");

		oidToNameMap.put("1.3.14.3.2.26", "SHA1");
		oidToNameMap.put("2.16.840.1.101.3.4.2.1", "SHA256");
		oidToNameMap.put("1.2.156.10197.1.401", "SM3");
		oidToNameMap.put("1.2.156.10197.1.501", "SM3WITHSM2");
	}

	/**
	 * 根据名称获取算法的OID
	 * 
	 * @param digestAlgorithm
	 *            算法名称
	 * @return ObjectIdentifier 算法OID
	 */
	public static ObjectIdentifier getDigestAlgorithmOID(String digestAlgorithm) {
		Args.notNull(digestAlgorithm, "digestAlgorithm");

		// Case matters here: "SHA256" resolves, but "sha256" returns null and leads to the
		// IllegalArgumentException.
		String oid = nameToOidMap.get(digestAlgorithm);
		if (oid == null)
			throw new IllegalArgumentException("不支持的摘要算法  "
					+ String.valueOf(digestAlgorithm));

		ObjectIdentifier ObjectIdentifier = new ObjectIdentifier();
		ObjectIdentifier.setValue(oid);
		return ObjectIdentifier;
	}
}
