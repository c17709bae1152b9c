/*
 * Wraps an RSA public key as a one-option choice under context tag [0]. KlEncModeHolder uses it
 * for its KLEncKey field.
 */
package app.asn1.records;

import asn1.RsaPublicKey;
import com.zentafen.security.asn1.Choice;

public class RsaPublicKeyTagged extends Choice {

    /** @see #getRsaPublicKey() RSAPublicKey*/
    private RsaPublicKey rsaPublicKey = new RsaPublicKey("RSAPublicKey");

    public RsaPublicKeyTagged() {
        super();
        rsaPublicKey.setTag(0x80, 0, 0x02, false);
        addComponent(rsaPublicKey);
    }

    public RsaPublicKey getRsaPublicKey() {
        return rsaPublicKey;
    }

    /**
     * Builds the tagged option first, then sets the element name to tagName.
     */
    @SuppressWarnings("UnusedDeclaration")
    public RsaPublicKeyTagged(String tagName) {
        this();
        setIdentifier(tagName);
    }
}
