/*
 * Maps the three supported signature algorithm names to their OID strings and back, and the
 * reverse map also holds two public-key OIDs. Name lookups upper-case their input and throw
 * IllegalArgumentException for any name outside the three. getDigestAlgorithm and
 * getEncryptAlgorithm call getOIDByName only as that check, then split the name at "WITH".
 */
package kl.certdevice.util;

import java.util.HashMap;
import java.util.Map;

import kl.security.asn1.ObjectIdentifier;

public class SignAlgorithmUtil {
    private static Map<String, String> nameToOidMap = new HashMap<String, String>();
    private static Map<String, String> oidToNameMap = new HashMap<String, String>();
    
    //java支持的对外签名算法
    static {
        nameToOidMap.put("SHA1WITHRSA", "1.2.840.113549.1.1.5");
        nameToOidMap.put("SHA256WITHRSA", "1.2.840.113549.1.1.11");
        nameToOidMap.put("SM3WITHSM2", "1.2.156.10197.1.501");
        oidToNameMap.put("1.2.840.113549.1.1.5", "SHA1WITHRSA");
        oidToNameMap.put("1.2.840.113549.1.1.11", "SHA256WITHRSA");
        oidToNameMap.put("1.2.156.10197.1.501", "SM3WITHSM2");
    }
    
  //通用公钥算法
    static {
        // These two names have no entry in nameToOidMap, so getOIDByName rejects them even though
        // getAlgorithmByOID can return them.
        oidToNameMap.put("1.2.840.113549.1.1.1", "RSAENCRYPTION");
        oidToNameMap.put("1.2.840.10045.2.1", "SM2ECC");
    }
    /**
     * 根据签名算法对应OID获取该签名算法名称
     * @param oid
     * @return 签名算法名称
     */
    public static String getAlgorithmByOID(String oid) {
        Args.notNull(oid, "oid");
        // Only surrounding whitespace is removed; otherwise the OID must match a key exactly.
        oid = oid.trim();
        String algorithm = oidToNameMap.get(oid);
        if (algorithm == null) {
            throw new IllegalArgumentException("不支持的签名算法 OID " + oid);
        }
        return algorithm;
    }
    /**
     * 根据签名算法名称获取摘要算法
     * @param encryptAlgorithm
     * @return String 摘要算法
     */
    public static String getDigestAlgorithm(String encryptAlgorithm) {
        Args.notNull(encryptAlgorithm, "algorithm");
        encryptAlgorithm = encryptAlgorithm.toUpperCase();
        getOIDByName(encryptAlgorithm);
        // For example, "sm3withsm2" becomes "SM3WITHSM2" and yields "SM3", while
        // getEncryptAlgorithm takes index 1 and returns "SM2".
        return encryptAlgorithm.split("WITH")[0];
    }
    /**
     * 根据签名算法名称获取签名(加密)算法
     * @param encryptAlgorithm
     * @return String 签名(加密)算法
     */
    public static String getEncryptAlgorithm(String encryptAlgorithm) {
        Args.notNull(encryptAlgorithm, "algorithm");
        encryptAlgorithm = encryptAlgorithm.toUpperCase();
        getOIDByName(encryptAlgorithm);
        return encryptAlgorithm.split("WITH")[1];
    }
    
    public static ObjectIdentifier getOIDByName(String encryptAlgorithm) {
        Args.notNull(encryptAlgorithm, "algorithm");
        encryptAlgorithm = encryptAlgorithm.toUpperCase();
        String oid = nameToOidMap.get(encryptAlgorithm);
        if (oid == null) {
            throw new IllegalArgumentException("不支持的签名算法 " + encryptAlgorithm);
        }
        ObjectIdentifier oi = new ObjectIdentifier();
        // A new ObjectIdentifier is built from the dotted string on every call.
        oi.setValue(oid);
        return oi;
    }
    
}
