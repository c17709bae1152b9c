/*
 * Holds elliptic-curve and ECDSA signature object identifiers as constants, and maps upper-case
 * signature algorithm names to them. The first static block builds each constant, either from a
 * dotted string or by appending one arc to a parent that is already built, so parents must be
 * created earlier in the block. The second block fills byName, and fromName looks names up
 * case-insensitively.
 */
package app.oid;

import com.zentafen.security.asn1.ObjectIdentifier2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Object identifiers for elliptic curves and ECDSA signatures,
 * with lookup by algorithm name.
 */
public class EcOids {
    //
    // Elliptic curve OIDs
    //

    public static final ObjectIdentifier2 ANSI_X9_62;
    public static final ObjectIdentifier2 KEY_TYPE;
    public static final ObjectIdentifier2 EC_PUBLIC_KEY;
    public static final ObjectIdentifier2 ELLIPTIC_CURVE;
    public static final ObjectIdentifier2 EC_GF;

    public static final ObjectIdentifier2 PRIME192V1;
    public static final ObjectIdentifier2 PRIME192V2;
    public static final ObjectIdentifier2 PRIME192V3;
    public static final ObjectIdentifier2 PRIME239V1;
    public static final ObjectIdentifier2 PRIME239V2;
    public static final ObjectIdentifier2 PRIME239V3;
    public static final ObjectIdentifier2 PRIME256V1;
    public static final ObjectIdentifier2 NIST_P_256;
    public static final ObjectIdentifier2 SECP256R1;

    //
    // ECDSA OIDs
    //
    public static final ObjectIdentifier2 ECDSA_WITH_SHA1;
    public static final ObjectIdentifier2 ECDSA_WITH_SHA224;
    public static final ObjectIdentifier2 ECDSA_WITH_SHA256;
    public static final ObjectIdentifier2 ECDSA_WITH_SHA384;
    public static final ObjectIdentifier2 ECDSA_WITH_SHA512;

    static {
        // ANSI_X9_62 is the root of the key-type and curve constants below, while the ECDSA
        // constants are set from full dotted strings instead.
        ANSI_X9_62 = new ObjectIdentifier2("id_ansi_x9_62");
        ANSI_X9_62.setDotted("1.2.840.10045");

        // Each appendArcs call reads its parent, so the order of this block matters: KEY_TYPE and
        // ELLIPTIC_CURVE before their children, and EC_GF before the prime curves.
        KEY_TYPE = new ObjectIdentifier2("id_keyType");
        KEY_TYPE.appendArcs(ANSI_X9_62, "2");

        EC_PUBLIC_KEY = new ObjectIdentifier2("id_ec_public_key");
        EC_PUBLIC_KEY.appendArcs(KEY_TYPE, "1");

        ELLIPTIC_CURVE = new ObjectIdentifier2("id_ellipticCurve");
        ELLIPTIC_CURVE.appendArcs(ANSI_X9_62, "3");

        EC_GF = new ObjectIdentifier2("id_ec_gf");
        EC_GF.appendArcs(ELLIPTIC_CURVE, "1");

        PRIME192V1 = new ObjectIdentifier2("id_prime192v1");
        PRIME192V1.appendArcs(EC_GF, "1");

        PRIME192V2 = new ObjectIdentifier2("id_prime192v2");
        PRIME192V2.appendArcs(EC_GF, "2");

        PRIME192V3 = new ObjectIdentifier2("id_prime192v3");
        PRIME192V3.appendArcs(EC_GF, "3");

        PRIME239V1 = new ObjectIdentifier2("id_prime239v1");
        PRIME239V1.appendArcs(EC_GF, "4");

        PRIME239V2 = new ObjectIdentifier2("id_prime239v2");
        PRIME239V2.appendArcs(EC_GF, "5");

        PRIME239V3 = new ObjectIdentifier2("id_prime239v3");
        PRIME239V3.appendArcs(EC_GF, "6");

        // PRIME256V1, NIST_P_256 and SECP256R1 get the same parent and arc, so they are three
        // objects built from identical arcs under different names.
        PRIME256V1 = new ObjectIdentifier2("id_prime256v1");
        PRIME256V1.appendArcs(EC_GF, "7");

        NIST_P_256 = new ObjectIdentifier2("id_nist_p_256");
        NIST_P_256.appendArcs(EC_GF, "7");

        SECP256R1 = new ObjectIdentifier2("id_secp256r1");
        SECP256R1.appendArcs(EC_GF, "7");

        ECDSA_WITH_SHA1 = new ObjectIdentifier2("id_ecdsa_withSHA1");
        ECDSA_WITH_SHA1.setDotted("1.2.840.10045.4.1");

        ECDSA_WITH_SHA224 = new ObjectIdentifier2("id_ecdsa_withSha224");
        ECDSA_WITH_SHA224.setDotted("1.2.840.10045.4.3.1");

        ECDSA_WITH_SHA256 = new ObjectIdentifier2("id_ecdsa_withSha256");
        ECDSA_WITH_SHA256.setDotted("1.2.840.10045.4.3.2");

        ECDSA_WITH_SHA384 = new ObjectIdentifier2("id_ecdsa_withSha384");
        ECDSA_WITH_SHA384.setDotted("1.2.840.10045.4.3.3");

        ECDSA_WITH_SHA512 = new ObjectIdentifier2("id_ecdsa_withSha512");
        ECDSA_WITH_SHA512.setDotted("1.2.840.10045.4.3.4");
    }

    /**
     * Java runs field initializers and static blocks in textual order, so this map is created
     * after every constant exists; keys must be upper case for fromName to find them.
     */
    public static Map byName = new HashMap();

    static {
        // Bare ECDSA maps to the SHA-1 constant, and each hash has both an ECDSAWITH-prefixed key
        // and a WITHECDSA-suffixed key.
        byName.put("ECDSA", ECDSA_WITH_SHA1);
        byName.put("ECDSAWITHSHA1", ECDSA_WITH_SHA1);
        byName.put("ECDSAWITHSHA224", ECDSA_WITH_SHA224);
        byName.put("ECDSAWITHSHA256", ECDSA_WITH_SHA256);
        byName.put("ECDSAWITHSHA384", ECDSA_WITH_SHA384);
        byName.put("ECDSAWITHSHA512", ECDSA_WITH_SHA512);

        byName.put("SHA1WITHECDSA", ECDSA_WITH_SHA1);
        byName.put("SHA224WITHECDSA", ECDSA_WITH_SHA224);
        byName.put("SHA256WITHECDSA", ECDSA_WITH_SHA256);
        byName.put("SHA384WITHECDSA", ECDSA_WITH_SHA384);
        byName.put("SHA512WITHECDSA", ECDSA_WITH_SHA512);
    }

    /**
     * Upper-cases with Locale.ROOT so that, for example, sha256withEcdsa finds SHA256WITHECDSA
     * under any default locale; unknown names give null, and a null name throws
     * NullPointerException.
     */
    public static ObjectIdentifier2 fromName(String name) {
        return (ObjectIdentifier2) byName.get(name.toUpperCase(Locale.ROOT));
    }
}
