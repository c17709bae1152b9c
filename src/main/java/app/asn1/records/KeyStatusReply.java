package app.asn1.records;

import asn1.RsaPrivateKey;
import asn1.RsaPublicKey;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import cmp.PkiStatusInfo;

/**
 * This type/structure represents a reply with a sequence number, a status and an optional
 * field repContent that holds the RSA key pair
 */
public class KeyStatusReply extends SequenceType {

    /** @see #getSeqNo() seqNo*/
    private AsnInteger seqNo = new AsnInteger("sequenceNo");

    /** @see #getStatus() status*/
    private PkiStatusInfo status;

    /** @see #getRepContent() repContent*/
    private RepContent repContent;

    /**
     * Order is seqNo, status, then the optional repContent.
     */
    public KeyStatusReply() {
        super();
        addComponent(seqNo);
        status = new PkiStatusInfo("status");
        addComponent(status);
        repContent = new RepContent("repContent");
        repContent.setOptional(true);
        addComponent(repContent);
    }

    /**
     * A static method that returns the OID's value.
     * @return The key status reply OID.
     */
    public static ObjectIdentifier2 keyStatusOid() {
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.5.2");
        return ret;
    }

    public RsaPrivateKey getRspPrivateKey() {
        // A private key is returned only for the plain key-pair alternative. If getActual() yields
        // the encrypted alternative or null, instanceof fails and null is returned.
        if (repContent.getActual() instanceof RsaKeyPairBlock) {
            return repContent.getRsaKeyPair().getPrivateKey();
        } else {
            return null;
        }
    }

    public RsaPublicKey getRspPublicKey() {
        // Both alternatives carry a public key, so this returns null only when neither one is
        // selected.
        if (repContent.getActual() instanceof RsaKeyPairBlock) {
            return repContent.getRsaKeyPair().getPublicKey();
        } else if (repContent.getActual() instanceof KlEncRsaKeyPairBlock){
            return repContent.getKeyEncPair().getRsaPublicKey();
        } else
            return null;
    }

    public RepContent getRepContent() {
        return repContent;
    }

    public AsnInteger getSeqNo() {
        return seqNo;
    }

    public PkiStatusInfo getStatus() {
        return status;
    }

    /** Instantiates an empty block with the supplied tag field name. */
    @SuppressWarnings("UnusedDeclaration")
    public KeyStatusReply(String tagName) {
        this();
        setIdentifier(tagName);
    }

}
