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

    static {
        des_cbc.setValue("1.3.14.3.2.7");
        des_ede3_cbc.setValue("1.2.840.113549.3.7");
        id_ce_authorityKeyIdentifier.setValue("2.5.29.35");
        id_ce_cRLDistributionPoints.setValue("2.5.29.31");
        id_ce_keyUsage.setValue("2.5.29.15");
        id_ce_subjectKeyIdentifier.setValue("2.5.29.14");
        id_cn_gmj_algo_sm2.setValue("1.2.156.10197.1.301");
        id_cn_gmj_algo_sm2_enc.setValue("1.2.156.10197.1.301.3");
        id_cn_gmj_algo_sm2_sign.setValue("1.2.156.10197.1.301.1");
        id_cn_gmj_algo_sm4.setValue("1.2.156.10197.1.104");
        id_cn_gmj_algo_sm4_cbc.setValue("1.2.156.10197.1.104.2");
        rc2_cbc.setValue("1.2.840.113549.3.2");
        id_aes_128_cbc.setValue("2.16.840.1.101.3.4.1.2");
        id_aes_256_cbc.setValue("2.16.840.1.101.3.4.1.42");
        id_bwips_crypto_ecc_curve_curve.setValue("1.2.156.11235.1.1.2.1");
        id_pkix.setValue("1.3.6.1.5.5.7");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}
