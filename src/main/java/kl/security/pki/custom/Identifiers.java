/*
 * Declares object identifier constants for a registration control and several private PKI
 * attributes. All seven are constructed with names only, and the static block then assigns their
 * dotted values.
 */
package kl.security.pki.custom;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier id_regCtrl_entityType = new ObjectIdentifier("id_regCtrl_entityType");
    public final static ObjectIdentifier id_koal_pki_cacertreq = new ObjectIdentifier("id_koal_pki_cacertreq");
    public final static ObjectIdentifier id_koal_pki_certRevReq = new ObjectIdentifier("id_koal_pki_certRevReq");
    public final static ObjectIdentifier id_koal_pki_escrowReq = new ObjectIdentifier("id_koal_pki_escrowReq");
    public final static ObjectIdentifier id_koal_pki_keynotafter = new ObjectIdentifier("id_koal_pki_keynotafter");
    public final static ObjectIdentifier id_koal_pki_keynotbefore = new ObjectIdentifier("id_koal_pki_keynotbefore");
    public final static ObjectIdentifier id_koal_pki_userInfo = new ObjectIdentifier("id_koal_pki_userInfo");

    static {
        // This value sits under the same arc as id_regCtrl_oldCertID in the crmf package and
        // differs from it only in its last number. The remaining six all share the
        // 2.16.156.1.11000 prefix.
        id_regCtrl_entityType.setValue("1.3.6.1.5.5.7.5.1.100");
        id_koal_pki_cacertreq.setValue("2.16.156.1.11000.10.1");
        id_koal_pki_certRevReq.setValue("2.16.156.1.11000.2.2");
        id_koal_pki_escrowReq.setValue("2.16.156.1.11000.2.1");
        // keynotafter and keynotbefore take adjacent values, 22 and 21, under the same sub-arc 10
        // as cacertreq.
        id_koal_pki_keynotafter.setValue("2.16.156.1.11000.10.22");
        id_koal_pki_keynotbefore.setValue("2.16.156.1.11000.10.21");
        id_koal_pki_userInfo.setValue("2.16.156.1.11000.2.20");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}
