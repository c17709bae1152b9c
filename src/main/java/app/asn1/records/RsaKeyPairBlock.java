package app.asn1.records;

import asn1.RsaPrivateKey;
import asn1.RsaPublicKey;
import com.zentafen.security.asn1.SequenceType;

/**
 * This class contains an RSA key pair.
 */
public class RsaKeyPairBlock extends SequenceType {

    /** @see #getPublicKey() publicKey*/
    public RsaPublicKey publicKey;

    /** @see #getPrivateKey() privateKey*/
    public RsaPrivateKey privateKey;

    /**
     * The public key is added before the private key, and that is their encoded order. The fields
     * are also public, so callers can reach them without the getters.
     */
    public RsaKeyPairBlock() {
        super();
        addComponent(publicKey = new RsaPublicKey("publicKey"));
        addComponent(privateKey = new RsaPrivateKey("privateKey"));
    }

    /**
     * Returns the RSA private key
     *
     * @return The RSA private key */
    public RsaPrivateKey getPrivateKey() {
        return privateKey;
    }

    /**
     * Returns the corresponding RSA public key
     *
     * @return The RSA public key */
    public RsaPublicKey getPublicKey() {
        return publicKey;
    }

    @SuppressWarnings("UnusedDeclaration")
    public RsaKeyPairBlock(String tagName) {
        this();
        setIdentifier(tagName);
    }
}
