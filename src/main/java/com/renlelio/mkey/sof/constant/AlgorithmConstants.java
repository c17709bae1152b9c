/*
 * Holds integer algorithm flags, key-container types, certificate field codes and account
 * visibility values, plus lookups that convert between string names, family names and flags.
 * Signature flags are built by OR-ing a hash bit into an asymmetric flag. Symmetric flags join a
 * family bit with a mode bit. The names, the constants and the literal values inside the lookup
 * methods must therefore stay in step. Lookups built on equals return null or 0 for unknown or
 * null names, while those built on a String switch throw NullPointerException when given null.
 */
package com.renlelio.mkey.sof.constant;

public class AlgorithmConstants {

    /**
     * Hash flags are single low bits (1, 2, 4), so they can be OR-ed into an asymmetric flag
     * without clashing.
     */
    public static final int SM3 = 0x00000001; // 1
    public static final int SHA1 = 0x00000002; // 2
    public static final int SHA256 = 0x00000004; // 4

    /**
     * Asymmetric flags keep their low byte zero, leaving room for a hash bit.
     */
    public static final int RSA = 0x00010000; // 65536
    public static final int SM2_1 = 0x00020100; // 131328
    public static final int SM2_2 = 0x00020200; // 131584
    public static final int SM2_3 = 0x00020400; // 132096
    public static final int THRESHOLD = 0x00030100; // 196864
    /**
     * Signature flags are hash | asymmetric, e.g. SM3_RSA = 0x00000001 | 0x00010000 = 0x00010001 =
     * 65537.
     */
    public static final int SM3_RSA = SM3 | RSA; // 65537
    public static final int SHA1_RSA = SHA1 | RSA; // 65538
    public static final int SHA256_RSA = SHA256 | RSA; // 65540

    public static final int SM3_SM2 = SM3 | SM2_1; // 131329
    public static final int SM3_THRESHOLD = SM3 | THRESHOLD; // 196865
    /**
     * A plain 401 that is not built from the bits above, and it differs from SM3_SM2 (131329).
     */
    public static final int SM3_WITH_SM2 = 401;

    // 对称加密算法
    public static final int AES_ECB = 0x00001001; // 4097
    /**
     * Symmetric flags join a family bit (0x1000 AES, 0x2000 DES, 0x4000 3DES, 0x0400 SM4) with a
     * mode bit (1 ECB, 2 CBC, 4 CFB, 8 OFB, 0x10 MAC), e.g. AES_CBC = 0x1000 | 0x2 = 0x1002.
     */
    public static final int AES_CBC = 0x00001002; // 4098
    public static final int AES_OFB = 0x00001008; // 4104
    public static final int AES_CFB = 0x00001004; // 4100
    public static final int AES_MAC = 0x00001010; // 4112

    public static final int DES_ECB = 0x00002001; // 8193
    public static final int DES_CBC = 0x00002002; // 8194
    public static final int DES_OFB = 0x00002008; // 8200
    public static final int DES_CFB = 0x00002004; // 8196
    public static final int DES_MAC = 0x00002010; // 8208

    /**
     * The constants use a DES3_ prefix, but the string lookups below expect names beginning with
     * 3DES_.
     */
    public static final int DES3_ECB = 0x00004001; // 16385
    public static final int DES3_CBC = 0x00004002; // 16386
    public static final int DES3_OFB = 0x00004008; // 16392
    public static final int DES3_CFB = 0x00004004; // 16388
    public static final int DES3_MAC = 0x00004010; // 16400

    public static final int SM4_ECB = 0x00000401; // 1025
    public static final int SM4_CBC = 0x00000402; // 1026
    public static final int SM4_OFB = 0x00000408; // 1032
    public static final int SM4_CFB = 0x00000404; // 1028
    public static final int SM4_MAC = 0x00000410; // 1040

    
    // 密钥容器算法标志
    public static final int CONTAINERTYPE_NULL = 0;
    /**
     * Container types are sequential codes 0 to 3, not bit flags.
     */
    public static final int CONTAINERTYPE_RSA = 1;
    public static final int CONTAINERTYPE_SM2 = 2;
    public static final int CONTAINERTYPE_Threshold = 3;

    // 证书信息域类型
    public static final int CERT_VERSION = 501; // Version
    /**
     * Field codes are plain selectors in the 501 to 521 range, not bit flags, and they are not in
     * group order: issuer parts use 509 to 511 and 517 to 519.
     */
    public static final int CERT_SERIAL = 502; // Serial
    public static final int CERT_ISSUER = 503; // Issuer
    public static final int CERT_ISSUER_CN = 509;
    public static final int CERT_ISSUER_O = 510;
    public static final int CERT_ISSUER_OU = 511;
    public static final int CERT_ISSUER_S = 518;
    public static final int CERT_ISSUER_L = 517;
    public static final int CERT_ISSUER_EMAIL = 519;
    public static final int CERT_SUBJECT = 507; // Subject
    public static final int CERT_SUBJECT_CN = 512;
    public static final int CERT_SUBJECT_L = 520;
    public static final int CERT_SUBJECT_O = 513;
    public static final int CERT_SUBJECT_OU = 514;
    public static final int CERT_SUBJECT_S = 521;
    public static final int CERT_SUBJECT_EMAIL = 515;
    public static final int CERT_DER_PUBLIC_KEY = 508; // From cert get public key
    public static final int CERT_NOTBEFORE_TIME = 505; // notBefore
    public static final int CERT_NOTAFTER_TIME = 506; // notAfter

    // 帐户可见性
    public static final int SECURE_NEVER_ACCOUNT = 0x00;
    public static final int SECURE_USER_ACCOUNT = 0x10;
    public static final int SECURE_ANYONE_ACCOUNT = 0xff;

    /**
     * 密钥体制名称
     *
     * @param asyAlgName RSA  SM2_1 SM2_2  SM2_3  THRESHOLD
     * @return 密钥体制
     */
    public static String getAsyNameByAsyAlgName(String asyAlgName) {
        // Putting the literal first makes a null name fall through to the final null instead of
        // throwing; the three SM2 variants collapse into one family, e.g. "SM2_2" gives "SM2".
        if ("RSA".equals(asyAlgName)) {
            return "RSA";
        } else if ("SM2_1".equals(asyAlgName) || "SM2_2".equals(asyAlgName) || "SM2_3".equals(asyAlgName)) {
            return "SM2";
        } else if ("THRESHOLD".equals(asyAlgName)) {
            return "THRESHOLD";
        } else {
            return null;
        }
    }

    /**
     * 签名算法密钥体制名称
     *
     * @param signAlgName SM3_RSA  SHA1_RSA  SHA256_RSA  SM3_SM2  SM3_THRESHOLD  SM2_1
     * @return 密钥体制
     */
    public static String getAsyNameBySignAlgName(String signAlgName) {
        // Besides the signature names, "SM2_1" is also accepted and maps to SM2; any other name,
        // including null, gives null.
        if ("SM3_RSA".equals(signAlgName) || "SHA1_RSA".equals(signAlgName) || "SHA256_RSA".equals(signAlgName)) {
            return "RSA";
        } else if ("SM3_SM2".equals(signAlgName) || "SM2_1".equals(signAlgName)) {
            return "SM2";
        } else if ("SM3_THRESHOLD".equals(signAlgName)) {
            return "THRESHOLD";
        } else {
            return null;
        }
    }

    /**
     * 密钥体制标志
     *
     * @param asyAlgName RSA  SM2_1 SM2_2  SM2_3 THRESHOLD
     * @return RSA  SM2_1  SM2_2  SM2_3  THRESHOLD 的标志，其他返回0
     */
    public static int getAsyAlgByAsyAlgName(String asyAlgName) {
        // A String switch calls hashCode on its argument, so a null name throws
        // NullPointerException rather than reaching default. The returned literals duplicate the
        // RSA to THRESHOLD constants above and must be edited together with them.
        switch (asyAlgName) {
            case "RSA":
                return 0x00010000;
            case "SM2_1":
                return 0x00020100;
            case "SM2_2":
                return 0x00020200;
            case "SM2_3":
                return 0x00020400;
            case "THRESHOLD":
                return 0x00030100;
            default:
                return 0;
        }
    }

    /**
     * 签名算法标志
     *
     * @param signAlgName SM3_RSA  SHA1_RSA  SHA256_RSA  SM3_SM2  SM3_THRESHOLD
     * @return SM3_RSA(带RSA签名的SM3)  SHA1_RSA(带RSA签名的SHA1)  SHA256_RSA(带RSA签名的SHA256) SM3_SM2(带SM2签名的SM3)  SM3_THRESHOLD(带门限签名的SM3)   其他返回0
     */
    public static int getAsyAlgBySignAlgName(String signAlgName) {
        // Each case ORs the hash bit into the asymmetric flag, e.g. "SHA256_RSA" gives 0x4 |
        // 0x10000 = 0x10004 = 65540; "SM2_1" or any unlisted name gives 0, and null throws
        // NullPointerException.
        switch (signAlgName) {
            case "SM3_RSA":
                return 0x00000001 | 0x00010000;
            case "SM3_SM2":
                return 0x00000001 | 0x00020100;
            case "SM3_THRESHOLD":
                return 0x00000001 | 0x00030100;
            case "SHA1_RSA":
                return 0x00000002 | 0x00010000;
            case "SHA256_RSA":
                return 0x00000004 | 0x00010000;
            default:
                return 0;
        }
    }

    /**
     * 签名算法哈希算法标志
     *
     * @param signAlgName SM3_RSA  SHA1_RSA  SHA256_RSA  SM3_SM2  SM3_THRESHOLD
     * @return int
     */
    public static int getHashAlgBySignAlgName(String signAlgName) {
        // Takes the hash part of a signature name, so all three SM3 names give 1 even though their
        // key systems differ; unknown or null names give 0.
        if ("SM3_RSA".equals(signAlgName) || "SM3_SM2".equals(signAlgName) || "SM3_THRESHOLD".equals(signAlgName)) {
            return 0x00000001;
        } else if ("SHA1_RSA".equals(signAlgName)) {
            return 0x00000002;
        } else if ("SHA256_RSA".equals(signAlgName)) {
            return 0x00000004;
        } else {
            return 0;
        }
    }

    /**
     * 哈希算法名称
     *
     * @param signAlgName SM3_RSA  SHA1_RSA  SHA256_RSA  SM3_SM2  SM3_THRESHOLD
     * @return SM3  SHA1  SHA256
     */
    public static String getHashNameBySignAlgName(String signAlgName) {
        // Same grouping as getHashAlgBySignAlgName but yields names, e.g. "SM3_THRESHOLD" gives
        // "SM3"; unknown or null gives null.
        if ("SM3_RSA".equals(signAlgName) || "SM3_SM2".equals(signAlgName) || "SM3_THRESHOLD".equals(signAlgName)) {
            return "SM3";
        } else if ("SHA1_RSA".equals(signAlgName)) {
            return "SHA1";
        } else if ("SHA256_RSA".equals(signAlgName)) {
            return "SHA256";
        } else {
            return null;
        }
    }

    /**
     * 哈希算法标志
     *
     * @param hashName SM3  SHA1  SHA256
     * @return SM3  SHA1  SHA256 的标志，其他返回0
     */
    public static int getHashNameByHashAlg(String hashName) {
        // Maps a hash name to its flag, e.g. "SHA1" gives 2; matching is case-sensitive, so "sha1"
        // gives 0, and null throws NullPointerException.
        switch (hashName) {
            case "SM3":
                return 0x00000001;
            case "SHA1":
                return 0x00000002;
            case "SHA256":
                return 0x00000004;
            default:
                return 0;
        }
    }

    /**
     * 加密模式名称
     *
     * @param symmAlgName AES_CBC  AES_CFB  AES_ECB  AES_OFB  DES_CBC  DES_CFB  DES_ECB  DES_OFB ...
     * @return CBC  CFB  ECB  OFB  MAC
     */
    public static String getModeNameBySymmAlgName(String symmAlgName) {
        // Only the part after the family prefix decides the result, e.g. "SM4_OFB" gives "OFB".
        // Triple DES must be spelled with a 3DES_ prefix; "DES3_CBC" matches nothing and yields
        // null.
        if ("AES_CBC".equals(symmAlgName) || "DES_CBC".equals(symmAlgName) || "3DES_CBC".equals(symmAlgName)
                || "SM4_CBC".equals(symmAlgName)) {
            return "CBC";
        } else if ("AES_CFB".equals(symmAlgName) || "DES_CFB".equals(symmAlgName) || "3DES_CFB".equals(symmAlgName)
                || "SM4_CFB".equals(symmAlgName)) {
            return "CFB";
        } else if ("AES_ECB".equals(symmAlgName) || "DES_ECB".equals(symmAlgName) || "3DES_ECB".equals(symmAlgName)
                || "SM4_ECB".equals(symmAlgName)) {
            return "ECB";
        } else if ("AES_OFB".equals(symmAlgName) || "DES_OFB".equals(symmAlgName) || "3DES_OFB".equals(symmAlgName)
                || "SM4_OFB".equals(symmAlgName)) {
            return "OFB";
        } else if ("AES_MAC".equals(symmAlgName) || "DES_MAC".equals(symmAlgName) || "3DES_MAC".equals(symmAlgName)
                || "SM4_MAC".equals(symmAlgName)) {
            return "MAC";
        } else {
            return null;
        }
    }

    /**
     * 对称加密算法名称
     *
     * @param symmAlg 对称加密算法标志
     * @return AES  SM4  DES  3DES
     */
    public static String getSymmNameBySymmAlg(int symmAlg) {
        // Compares against each family's five exact values instead of masking the family bit. So
        // 0x0402 gives "SM4", but a combined or unknown value such as 0x1003 gives null.
        if (symmAlg == 0x00001002 || symmAlg == 0x00001004 || symmAlg == 0x00001001 || symmAlg == 0x00001010 || symmAlg == 0x00001008) {
            return "AES";
        } else if (symmAlg == 0x00002001 || symmAlg == 0x00002002 || symmAlg == 0x00002008 || symmAlg == 0x00002004 || symmAlg == 0x00002010) {
            return "DES";
        } else if (symmAlg == 0x00004001 || symmAlg == 0x00004002 || symmAlg == 0x00004008 || symmAlg == 0x00004004 || symmAlg == 0x00004010) {
            return "3DES";
        } else if (symmAlg == 0x00000401 || symmAlg == 0x00000402 || symmAlg == 0x00000408 || symmAlg == 0x00000404 || symmAlg == 0x00000410) {
            return "SM4";
        } else {
            return null;
        }
    }

    /**
     * 对称加密算法模式标志
     *
     * @param symmAlgName AES_CBC  AES_CFB  AES_ECB  AES_OFB  DES_CBC  DES_CFB  DES_ECB  DES_OFB ...
     * @return 对称加密算法标志，其他返回0
     */
    public static int getSymmAlgBySymmAlgName(String symmAlgName) {
        // Gives the full flag for a symmetric name, e.g. "3DES_CBC" gives 0x4002 (16386); unknown
        // names give 0, and null throws NullPointerException.
        switch (symmAlgName) {
            case "AES_CBC":
                return 0x00001002;
            case "AES_CFB":
                return 0x00001004;
            case "AES_ECB":
                return 0x00001001;
            case "AES_OFB":
                return 0x00001008;
            case "AES_MAC":
                return 0x00001010;
            case "DES_CBC":
                return 0x00002002;
            case "DES_CFB":
                return 0x00002004;
            case "DES_ECB":
                return 0x00002001;
            case "DES_OFB":
                return 0x00002008;
            case "DES_MAC":
                return 0x00002010;
            case "3DES_CBC":
                return 0x00004002;
            case "3DES_CFB":
                return 0x00004004;
            case "3DES_ECB":
                return 0x00004001;
            case "3DES_OFB":
                return 0x00004008;
            case "3DES_MAC":
                return 0x00004010;
            case "SM4_CBC":
                return 0x00000402;
            case "SM4_CFB":
                return 0x00000404;
            case "SM4_ECB":
                return 0x00000401;
            case "SM4_OFB":
                return 0x00000408;
            case "SM4_MAC":
                return 0x00000410;
            default:
                return 0;
        }
    }

    /**
     * 对称加密算法名称
     *
     * @param symmAlgName AES_CBC  AES_CFB  AES_ECB  AES_OFB  DES_CBC  DES_CFB  DES_ECB  DES_OFB ...
     * @return AES  SM4  DES  3DES
     */
    public static String getSymmNameBySymmAlgName(String symmAlgName) {
        // Exact matching keeps "DES_CBC" and "3DES_CBC" in different families, e.g. "DES_MAC"
        // gives "DES"; unknown or null names give null.
        if ("AES_CBC".equals(symmAlgName) || "AES_CFB".equals(symmAlgName) || "AES_ECB".equals(symmAlgName) || "AES_OFB".equals(symmAlgName) || "AES_MAC".equals(symmAlgName)) {
            return "AES";
        } else if ("DES_CBC".equals(symmAlgName) || "DES_CFB".equals(symmAlgName) || "DES_ECB".equals(symmAlgName) || "DES_OFB".equals(symmAlgName) || "DES_MAC".equals(symmAlgName)) {
            return "DES";
        } else if ("3DES_ECB".equals(symmAlgName) || "3DES_CBC".equals(symmAlgName) || "3DES_CFB".equals(symmAlgName) || "3DES_OFB".equals(symmAlgName) || "3DES_MAC".equals(symmAlgName)) {
            return "3DES";
        } else if ("SM4_CBC".equals(symmAlgName) || "SM4_CFB".equals(symmAlgName) || "SM4_ECB".equals(symmAlgName) || "SM4_OFB".equals(symmAlgName) || "SM4_MAC".equals(symmAlgName)) {
            return "SM4";
        } else {
            return null;
        }
    }
}
