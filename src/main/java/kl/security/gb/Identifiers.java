/*
 * Holds shared ObjectIdentifier constants for SM2, SM4 and the plain, signed and enveloped message
 * types. Each constant is created with its field name as its string and then given its dotted
 * value in the static initializer. Both steps run during class initialization, so the values are
 * set before any other class can read a field, and touch lets a caller force that step without
 * naming a field. The objects are shared, so calling setValue on one changes it for every user.
 */
package kl.security.gb;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier id_cn_gmj_algo_sm2 = new ObjectIdentifier("id_cn_gmj_algo_sm2");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_dh = new ObjectIdentifier("id_cn_gmj_algo_sm2_dh");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_enc = new ObjectIdentifier("id_cn_gmj_algo_sm2_enc");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_sign = new ObjectIdentifier("id_cn_gmj_algo_sm2_sign");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_test = new ObjectIdentifier("id_cn_gmj_algo_sm2_test");
    public final static ObjectIdentifier id_cn_gmj_pm_ecc = new ObjectIdentifier("id_cn_gmj_pm_ecc");
    public final static ObjectIdentifier id_bwips_crypto_ecc_curve_curve = new ObjectIdentifier("id_bwips_crypto_ecc_curve_curve");
    public final static ObjectIdentifier id_cn_gmj_algo_sm4 = new ObjectIdentifier("id_cn_gmj_algo_sm4");
    public final static ObjectIdentifier id_cn_gmj_algo_sm4_cbc = new ObjectIdentifier("id_cn_gmj_algo_sm4_cbc");
    public final static ObjectIdentifier id_cn_gmj_std_base_security_msg_data = new ObjectIdentifier("id_cn_gmj_std_base_security_msg_data");
    public final static ObjectIdentifier id_cn_gmj_std_base_security_msg_envelopedData = new ObjectIdentifier("id_cn_gmj_std_base_security_msg_envelopedData");
    public final static ObjectIdentifier id_cn_gmj_std_base_security_msg_signedData = new ObjectIdentifier("id_cn_gmj_std_base_security_msg_signedData");

    public final static ObjectIdentifier id_cn_gmj_algo_sm2_sm3 = new ObjectIdentifier("id_cn_gmj_algo_sm2_sm3");
    public final static ObjectIdentifier id_cn_gmj_algo_sm4_ecb = new ObjectIdentifier("id_cn_gmj_algo_sm4_ecb");

    static {
        // The sm2 sign, dh and enc values are arcs 1, 2 and 3 under the sm2 value, in a different
        // order from their declarations.
        id_cn_gmj_algo_sm2.setValue("1.2.156.10197.1.301");
        id_cn_gmj_algo_sm2_dh.setValue("1.2.156.10197.1.301.2");
        id_cn_gmj_algo_sm2_enc.setValue("1.2.156.10197.1.301.3");
        id_cn_gmj_algo_sm2_sign.setValue("1.2.156.10197.1.301.1");
        id_cn_gmj_algo_sm2_test.setValue("1.2.156.10197.1.370");
        id_cn_gmj_pm_ecc.setValue("1.2.156.197.1.1000.8");
        id_bwips_crypto_ecc_curve_curve.setValue("1.2.156.11235.1.1.2.1");
        // sm4_ecb and sm4_cbc are arcs 1 and 2 under the sm4 value.
        id_cn_gmj_algo_sm4.setValue("1.2.156.10197.1.104");
        id_cn_gmj_algo_sm4_cbc.setValue("1.2.156.10197.1.104.2");
        // data, signedData and envelopedData are arcs 1, 2 and 3 of one parent, so signedData
        // precedes envelopedData numerically though not in declaration order.
        id_cn_gmj_std_base_security_msg_data.setValue("1.2.156.10197.6.1.4.2.1");
        id_cn_gmj_std_base_security_msg_envelopedData.setValue("1.2.156.10197.6.1.4.2.3");
        id_cn_gmj_std_base_security_msg_signedData.setValue("1.2.156.10197.6.1.4.2.2");
        // sm2_sm3 is a sibling arc of the sm2 value, not a child of it.
        id_cn_gmj_algo_sm2_sm3.setValue("1.2.156.10197.1.501");
        id_cn_gmj_algo_sm4_ecb.setValue("1.2.156.10197.1.104.1");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}
