/*
 * Defines the ANSI X9.62 and SEC object identifiers used by the EC structures as shared constants.
 * Each constant is created with only a name and gets its numeric value in the static block, most
 * of them relative to a parent arc set earlier in that block. touch has an empty body; calling it
 * only makes the JVM initialize the class, which runs that block.
 */
package kl.security.ec.asn1.x962;

import kl.security.asn1.ObjectIdentifier;

public class X9ObjectIdentifier {

    public static final ObjectIdentifier id_ansi_X9_62 = new ObjectIdentifier(
            "id_ansi_X9_62");

    public static final ObjectIdentifier id_fieldType = new ObjectIdentifier(
            "id_fieldType");

    public static final ObjectIdentifier id_fieldType_prime_field = new ObjectIdentifier(
            "id_fieldType_prime_field");

    public static final ObjectIdentifier id_publicKeyType = new ObjectIdentifier(
            "id_publicKeyType");

    public static final ObjectIdentifier id_ecPublicKey = new ObjectIdentifier(
            "id_ecPublicKey");

    /**
     * (1 2 840 10045 4)
     */
    public static final ObjectIdentifier id_ecSigType = new ObjectIdentifier(
            "id_ecSigType");

    public static final ObjectIdentifier id_ecdsa_with_SHA1 = new ObjectIdentifier(
            "id_ecdsa_with_SHA1");

    public static final ObjectIdentifier id_ecdsa_with_SHA2 = new ObjectIdentifier(
            "id_ecdsa_with_SHA2");

    public static final ObjectIdentifier id_ecdsa_with_SHA256 = new ObjectIdentifier(
            "id_ecdsa_with_SHA256");

    /**
     * (1 2 840 10045 3)
     */
    public static final ObjectIdentifier id_ellipticCurve = new ObjectIdentifier(
            "id_ellipticCurve");

    /**
     * (1 2 840 10045 3 1)
     */
    public static final ObjectIdentifier id_primeCurve = new ObjectIdentifier(
            "id_primeCurve");

    public static final ObjectIdentifier id_prime192v1 = new ObjectIdentifier(
            "id_prime192v1");

    public static final ObjectIdentifier id_prime256v1 = new ObjectIdentifier(
            "id_prime256v1");

    /**
     * (1 2 840 10045 3 1 1)
     */
    public static final ObjectIdentifier id_secp192r1 = id_prime192v1;

    /**
     * (1 2 840 10045 3 1 7)
     */
    public static final ObjectIdentifier id_secp256r1 = id_prime256v1;

    /**
     * ecc arc.(1 3 132 0)
     */
    public static final ObjectIdentifier id_secp = new ObjectIdentifier(
            "id_secp");

    /**
     * (1 3 132 0 34)
     */
    public static final ObjectIdentifier id_secp384r1 = new ObjectIdentifier(
            "id_secp384r1");

    /**
     * (1 3 132 0 35)
     */
    public static final ObjectIdentifier id_secp521r1 = new ObjectIdentifier(
            "id_secp521r1");

    static {
        // Parents are assigned before their children because each two-argument setValue builds on
        // the parent's value. The arc comments show the pattern: id_ecSigType is this root
        // extended by 4.
        id_ansi_X9_62.setValue("1.2.840.10045");

        id_fieldType.setValue(id_ansi_X9_62, "1");
        id_fieldType_prime_field.setValue(id_fieldType, "1");
        id_publicKeyType.setValue(id_ansi_X9_62, "2");
        id_ecPublicKey.setValue(id_publicKeyType, "1");
        id_ecSigType.setValue(id_ansi_X9_62, "4");
        id_ecdsa_with_SHA1.setValue(id_ecSigType, "1");
        id_ecdsa_with_SHA2.setValue(id_ecSigType, "3");
        // id_ecdsa_with_SHA256 sits two levels below id_ecSigType: first the SHA2 arc 3, then 2.
        id_ecdsa_with_SHA256.setValue(id_ecdsa_with_SHA2, "2");
        id_ellipticCurve.setValue(id_ansi_X9_62, "3");
        id_primeCurve.setValue(id_ellipticCurve, "1");
        // These two lines also give id_prime192v1 and id_prime256v1 their values, since no other
        // line sets those names.
        id_secp192r1.setValue(id_primeCurve, "1");
        id_secp256r1.setValue(id_primeCurve, "7");

        // The SEC arc is a separate root, so the two SEC curves below extend it rather than the
        // X9.62 arc.
        id_secp.setValue("1.3.132.0");
        id_secp384r1.setValue(id_secp, "34");
        id_secp521r1.setValue(id_secp, "35");

    }

    public static void touch() {
    }
}
