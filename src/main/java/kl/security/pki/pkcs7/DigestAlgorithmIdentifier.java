/*
 * Subclasses the x509 AlgorithmIdentifier. Its string constructor passes the identifier straight
 * to the superclass.
 */
package kl.security.pki.pkcs7;

public class DigestAlgorithmIdentifier extends kl.security.pki.x509.AlgorithmIdentifier {

    public DigestAlgorithmIdentifier() {
        super();
    }

    public DigestAlgorithmIdentifier(String id) {
        super(id);
    }
}
