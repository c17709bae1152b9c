/*
 * Subclasses the x509 AlgorithmIdentifier. Unlike DigestAlgorithmIdentifier, its string
 * constructor runs the no-argument constructor and then sets the identifier.
 */
package kl.security.pki.pkcs7;

public class DigestEncryptionAlgorithmIdentifier extends kl.security.pki.x509.AlgorithmIdentifier {

    public DigestEncryptionAlgorithmIdentifier() {
        super();
    }

    public DigestEncryptionAlgorithmIdentifier(String id) {
        this();
        setIdentifier(id);
    }
}
