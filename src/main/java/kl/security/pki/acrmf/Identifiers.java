/*
 * Holds five ObjectIdentifier constants, each created under its field name and given its dotted
 * value in the static initializer; touch forces that initializer to run.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier id_aca_accessIdentity = new ObjectIdentifier("id_aca_accessIdentity");
    public final static ObjectIdentifier id_aca_authenticationInfo = new ObjectIdentifier("id_aca_authenticationInfo");
    public final static ObjectIdentifier id_aca_chargingIdentity = new ObjectIdentifier("id_aca_chargingIdentity");
    public final static ObjectIdentifier id_aca_group = new ObjectIdentifier("id_aca_group");
    public final static ObjectIdentifier id_at_role = new ObjectIdentifier("id_at_role");

    static {
        // The four id_aca values are arcs 1 to 4 of one parent (authenticationInfo 1,
        // accessIdentity 2, chargingIdentity 3, group 4), and id_at_role lies in a separate arc.
        id_aca_accessIdentity.setValue("1.3.6.1.5.5.7.10.2");
        id_aca_authenticationInfo.setValue("1.3.6.1.5.5.7.10.1");
        id_aca_chargingIdentity.setValue("1.3.6.1.5.5.7.10.3");
        id_aca_group.setValue("1.3.6.1.5.5.7.10.4");
        id_at_role.setValue("2.5.4.72");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}
