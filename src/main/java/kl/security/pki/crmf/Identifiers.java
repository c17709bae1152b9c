package kl.security.pki.crmf;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier id_regCtrl_oldCertID = new ObjectIdentifier("id_regCtrl_oldCertID");

    static {
        id_regCtrl_oldCertID.setValue("1.3.6.1.5.5.7.5.1.5");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}
