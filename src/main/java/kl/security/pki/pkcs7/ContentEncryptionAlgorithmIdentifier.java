package kl.security.pki.pkcs7;

public class ContentEncryptionAlgorithmIdentifier extends kl.security.pki.x509.AlgorithmIdentifier {

    public ContentEncryptionAlgorithmIdentifier() {
        super();
    }

    public ContentEncryptionAlgorithmIdentifier(String id) {
        this();
        setIdentifier(id);
    }
}
