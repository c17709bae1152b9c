/*
 * The older layout of revocation details: a certificate template plus an optional revocation
 * reason, bad-since date and CRL entry extensions. RevDetailsSeq decodes into this type and
 * encodes from it when converting to and from the old layout.
 */
package cmp;

import asn1.Extensions;
import asn1.StringTypeChoice;

import crmf.CertTemplate;

public class RevDetails extends com.zentafen.security.asn1.SequenceType {
    private CertTemplate certDetails;
    private StringTypeChoice revocationReason;
    private com.zentafen.security.asn1.GeneralizedTime badSinceDate;
    private Extensions crlEntryDetails;

    public RevDetails() {
        super();
        certDetails = new CertTemplate("certDetails");
        addComponent(certDetails);
        // RevDetailsSeq reads this choice's selected index as a reason code and, when encoding,
        // sets the bit matching a reason code.
        revocationReason = new StringTypeChoice("revocationReason");
        revocationReason.setOptional(true);
        addComponent(revocationReason);
        badSinceDate = new com.zentafen.security.asn1.GeneralizedTime("badSinceDate");
        // Optional, so its absence does not stop the old layout from decoding; RevDetailsSeq never
        // copies it.
        badSinceDate.setOptional(true);
        addComponent(badSinceDate);
        crlEntryDetails = new Extensions("crlEntryDetails");
        crlEntryDetails.setOptional(true);
        addComponent(crlEntryDetails);
    }

    public com.zentafen.security.asn1.GeneralizedTime getBadSinceDate() {
        return badSinceDate;
    }

    public CertTemplate getCertDetails() {
        return certDetails;
    }

    public Extensions getCrlEntryDetails() {
        return crlEntryDetails;
    }

    public StringTypeChoice getRevocationReason() {
        return revocationReason;
    }

    /**
     * Encodes exactly as the base sequence does, with no version handling.
     */
    @Override
    public byte[] encode() throws com.zentafen.security.asn1.Asn1EncodeException {
        byte[] body = super.encode();
        return body;
    }

    public RevDetails(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}
