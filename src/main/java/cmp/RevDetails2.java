package cmp;

import asn1.Extensions2;
import asn1.StringTypeChoice;

import crmf.CertTemplate;

/**
 * The layout RevDetailsSeq uses for V1_0_X, where revocationReason becomes a CRL reason extension.
 * Everything after certDetails is optional, so certDetails alone is a complete value.
 */
public class RevDetails2 extends com.zentafen.security.asn1.c0_2 {
    private CertTemplate certDetails;
    private StringTypeChoice revocationReason;
    private com.zentafen.security.asn1.w_2 badSinceDate;
    private Extensions2 crlEntryDetails;

    public RevDetails2() {
        super();
        certDetails = new CertTemplate("certDetails");
        I(certDetails);
        revocationReason = new StringTypeChoice("revocationReason");
        revocationReason.setOptional(true);
        I(revocationReason);
        badSinceDate = new com.zentafen.security.asn1.w_2("badSinceDate");
        badSinceDate.setOptional(true);
        I(badSinceDate);
        crlEntryDetails = new Extensions2("crlEntryDetails");
        crlEntryDetails.setOptional(true);
        I(crlEntryDetails);
    }

    public com.zentafen.security.asn1.w_2 getBadSinceDate() {
        return badSinceDate;
    }

    public CertTemplate getCertDetails() {
        return certDetails;
    }

    public Extensions2 getCrlEntryDetails() {
        return crlEntryDetails;
    }

    public StringTypeChoice getRevocationReason() {
        return revocationReason;
    }

    /**
     * Unlike RevDetailsSeq there is no version switch, so this layout is always produced.
     */
    @Override
    public byte[] r() throws com.zentafen.security.asn1.u_2 {
        byte[] body = U(X());
        return body;
    }

    public RevDetails2(java.lang.String arg0) {
        this();
        setIdentifier(arg0);
    }
}
