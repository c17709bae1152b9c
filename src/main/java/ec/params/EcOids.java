package ec.params;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * Curve and key identifiers of the EC classes; the X9.62 ones are those of app.oid.EcOids.
 */
public class EcOids {
    public static final ObjectIdentifier2 ecPublicKey = app.oid.EcOids.EC_PUBLIC_KEY;
    public static final ObjectIdentifier2 EC_PUBLIC_KEY = ecPublicKey;
    public static final ObjectIdentifier2 prime192v1Alias = app.oid.EcOids.PRIME192V1;
    public static final ObjectIdentifier2 prime256v1Alias = app.oid.EcOids.PRIME256V1;
    public static final ObjectIdentifier2 secp384r1 = new ObjectIdentifier2("id_secp384r1");
    public static final ObjectIdentifier2 secp521r1 = new ObjectIdentifier2("id_secp521r1");

    static {
        secp384r1.setDotted("1.3.132.0.34");
        secp521r1.setDotted("1.3.132.0.35");
    }
}
