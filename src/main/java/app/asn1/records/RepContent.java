/*
 * A choice between a plain RSA key pair and an encrypted one, each under its own context tag.
 * KeyStatusReply uses it as its optional reply content.
 */
package app.asn1.records;

import com.zentafen.security.asn1.Choice;

public class RepContent extends Choice {

    /** @see #getRsaKeyPair() rsaKeyPair*/
    private RsaKeyPairBlock rsaKeyPair = new RsaKeyPairBlock("rsaKeyPair");

    /** @see #getKeyEncPair() keyEncPair*/
    private KlEncRsaKeyPairBlock keyEncPair;

    public RepContent() {
        super();
        // Tags [0] and [1] keep the two alternatives apart in the encoding. KeyStatusReply checks
        // getActual against the two classes to pick which getter to call.
        rsaKeyPair.setTag(0x80, 0, 0x02, false);
        addComponent(rsaKeyPair);
        keyEncPair = new KlEncRsaKeyPairBlock("KLEncRSAKeyPair");
        keyEncPair.setTag(0x80, 1, 0x02, false);
        addComponent(keyEncPair);
    }

    /** Returns the encrypted key pair. */
    public KlEncRsaKeyPairBlock getKeyEncPair() {
        return keyEncPair;
    }

    /** Returns the key pair block. */
    public RsaKeyPairBlock getRsaKeyPair() {
        return rsaKeyPair;
    }

    @SuppressWarnings("UnusedDeclaration")
    public RepContent(String tagName) {
        this();
        setIdentifier(tagName);
    }
}
