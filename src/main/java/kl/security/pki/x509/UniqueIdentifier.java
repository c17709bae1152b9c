/*
 * BitString subtype whose String constructor delegates to BitString(String).
 */
package kl.security.pki.x509;

public class UniqueIdentifier extends kl.security.asn1.BitString {

    public UniqueIdentifier() {
        super();
    }

    public UniqueIdentifier(String id) {
        super(id);
    }
}
