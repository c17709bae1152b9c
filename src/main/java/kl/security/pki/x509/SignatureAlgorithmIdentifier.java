/*
 * AlgorithmIdentifier subtype; the String constructor goes through AlgorithmIdentifier(String)
 * directly.
 */
package kl.security.pki.x509;

public class SignatureAlgorithmIdentifier extends AlgorithmIdentifier {

    public SignatureAlgorithmIdentifier() {
        super();
    }

    public SignatureAlgorithmIdentifier(String id) {
        super(id);
    }
}
