/*
 * Holds four SM2 ObjectIdentifier constants whose names and values repeat those in
 * kl.security.gb.Identifiers, but as separate objects: changing one set leaves the other alone,
 * and an identity comparison between matching constants of the two sets is false.
 */
package kl.security.gb;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class OldIdentifiers {
    public final static ObjectIdentifier id_cn_gmj_algo_sm2 = new ObjectIdentifier("id_cn_gmj_algo_sm2");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_enc = new ObjectIdentifier("id_cn_gmj_algo_sm2_enc");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_sign = new ObjectIdentifier("id_cn_gmj_algo_sm2_sign");
    public final static ObjectIdentifier id_cn_gmj_algo_sm2_test = new ObjectIdentifier("id_cn_gmj_algo_sm2_test");

    static {
        id_cn_gmj_algo_sm2.setValue("1.2.156.10197.1.301");
        id_cn_gmj_algo_sm2_enc.setValue("1.2.156.10197.1.301.3");
        id_cn_gmj_algo_sm2_sign.setValue("1.2.156.10197.1.301.1");
        id_cn_gmj_algo_sm2_test.setValue("1.2.156.10197.1.370");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}
