/*
 * Declares the ObjectIdentifier constants of this package. Each one is created under its field
 * name, and the static block assigns its dotted value. The block runs once, during class
 * initialization, which starts with the first field read or a touch call, and callers outside the
 * class then see all values set. The fields are final references, but setValue is public, so any
 * code can still replace a value for every holder of that field. Values that repeat strings found
 * in other Identifiers classes belong to separate objects.
 */
package kl.security.pki.x509;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier des_cbc = new ObjectIdentifier("des_cbc");
    public final static ObjectIdentifier des_ede3_cbc = new ObjectIdentifier("des_ede3_cbc");
    public final static ObjectIdentifier id_ce_authorityKeyIdentifier = new ObjectIdentifier("id_ce_authorityKeyIdentifier");
    public final static ObjectIdentifier id_ce_cRLDistributionPoints = new ObjectIdentifier("id_ce_cRLDistributionPoints");
    public final static ObjectIdentifier id_ce_keyUsage = new ObjectIdentifier("id_ce_keyUsage");
    public final static ObjectIdentifier id_ce_subjectKeyIdentifier = new ObjectIdentifier("id_ce_subjectKeyIdentifier");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2 = new ObjectIdentifier("id_cn_gmj_algo_sm2");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_enc = new ObjectIdentifier("id_cn_gmj_algo_sm2_enc");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_sign = new ObjectIdentifier("id_cn_gmj_algo_sm2_sign");
    public final static ObjectIdentifier id_cn_gmj_algo_sm4 = new ObjectIdentifier("id_cn_gmj_algo_sm4");
    public final static ObjectIdentifier id_cn_gmj_algo_sm4_cbc = new ObjectIdentifier("id_cn_gmj_algo_sm4_cbc");
    public final static ObjectIdentifier rc2_cbc = new ObjectIdentifier("rc2_cbc");
    public final static ObjectIdentifier id_aes_128_cbc = new ObjectIdentifier("id_aes_128_cbc");
    public final static ObjectIdentifier id_aes_256_cbc = new ObjectIdentifier("id_aes_256_cbc");
    public final static ObjectIdentifier id_bwips_crypto_ecc_curve_curve = new ObjectIdentifier("id_bwips_crypto_ecc_curve_curve");
    public final static ObjectIdentifier id_pkix = new ObjectIdentifier("id_pkix");

    /**
     * The id_ce fields below, like the four above, all take values under the arc 2.5.29, each with
     * its own last arc.
     */
    public final static ObjectIdentifier id_ce_basicConstraints = new ObjectIdentifier("id_ce_basicConstraints");
    public final static ObjectIdentifier id_ce_extKeyUsage = new ObjectIdentifier("id_ce_extKeyUsage");
    public final static ObjectIdentifier id_ce_certificatePolicies = new ObjectIdentifier("id_ce_certificatePolicies");
    public final static ObjectIdentifier id_ce_privateKeyUsagePeriod = new ObjectIdentifier("id_ce_privateKeyUsagePeriod");
    public final static ObjectIdentifier id_ce_policyConstraints = new ObjectIdentifier("id_ce_policyConstraints");
    public final static ObjectIdentifier id_ce_policyMappings = new ObjectIdentifier("id_ce_policyMappings");
    public final static ObjectIdentifier id_qt_cps = new ObjectIdentifier("id_qt_cps");

    static {
        // No value here depends on another, so these lines can be reordered, but the block must
        // stay below the fields it sets.
        des_cbc.setValue("1.3.14.3.2.7");
        des_ede3_cbc.setValue("1.2.840.113549.3.7");
        id_ce_authorityKeyIdentifier.setValue("2.5.29.35");
        id_ce_cRLDistributionPoints.setValue("2.5.29.31");
        id_ce_keyUsage.setValue("2.5.29.15");
        id_ce_subjectKeyIdentifier.setValue("2.5.29.14");
        // id_cn_gmj_algo_sm2_enc and _sign extend id_cn_gmj_algo_sm2 by .3 and .1, and
        // id_cn_gmj_algo_sm4_cbc extends id_cn_gmj_algo_sm4 by .2. Each child holds its own full
        // string, so changing a parent value does not move its children.
        id_cn_gmj_algo_sm2.setValue("1.2.156.10197.1.301");
        id_cn_gmj_algo_sm2_enc.setValue("1.2.156.10197.1.301.3");
        id_cn_gmj_algo_sm2_sign.setValue("1.2.156.10197.1.301.1");
        id_cn_gmj_algo_sm4.setValue("1.2.156.10197.1.104");
        id_cn_gmj_algo_sm4_cbc.setValue("1.2.156.10197.1.104.2");
        rc2_cbc.setValue("1.2.840.113549.3.2");
        // The two AES values differ only in their last arc, 2 and 42.
        id_aes_128_cbc.setValue("2.16.840.1.101.3.4.1.2");
        id_aes_256_cbc.setValue("2.16.840.1.101.3.4.1.42");
        id_bwips_crypto_ecc_curve_curve.setValue("1.2.156.11235.1.1.2.1");
        id_pkix.setValue("1.3.6.1.5.5.7");
        id_ce_basicConstraints.setValue("2.5.29.19");
        id_ce_extKeyUsage.setValue("2.5.29.37");
        id_ce_certificatePolicies.setValue("2.5.29.32");
        id_ce_privateKeyUsagePeriod.setValue("2.5.29.16");
        id_ce_policyConstraints.setValue("2.5.29.36");
        id_ce_policyMappings.setValue("2.5.29.33");
        // This value lies under id_pkix: 1.3.6.1.5.5.7 followed by .2.1.
        id_qt_cps.setValue("1.3.6.1.5.5.7.2.1");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}
