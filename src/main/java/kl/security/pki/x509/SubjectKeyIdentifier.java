/*
 * KeyIdentifier subtype, hence an OctetString; the String constructor calls setIdentifier.
 */
package kl.security.pki.x509;

public class SubjectKeyIdentifier extends KeyIdentifier {

    public SubjectKeyIdentifier() {
        super();
    }

    public SubjectKeyIdentifier(String id) {
        this();
        setIdentifier(id);
    }
}
