/*
 * RDNSequence subtype passing the identifier straight to the RDNSequence(String) constructor.
 */
package kl.security.pki.x509;

public class Name extends RDNSequence {

    public Name() {
        super();
    }

    public Name(String id) {
        super(id);
    }
}
