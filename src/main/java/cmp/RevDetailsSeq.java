/*
 * Revocation details in the current layout, a certificate template and optional CRL entry
 * extensions, with a class-wide version setting that chooses the wire layout. V1_0_X always reads
 * and writes RevDetails. Other versions write the current layout and fall back to RevDetails when
 * decoding fails. In both directions the old revocationReason is converted to or from a CRL reason
 * extension. setVersion affects every instance and must be called before encoding or decoding.
 */
package cmp;

import asn1.CrlReason;
import asn1.Extension;
import asn1.Extensions;
import asn1.PkixOids;
import asn1.StringTypeChoice;

import crmf.CertTemplate;

import protocol.ProtocolVersion;

public class RevDetailsSeq extends com.zentafen.security.asn1.SequenceType {
    private CertTemplate certDetails;
    private Extensions crlEntryDetails;

    /**
     * Static and shared by all instances; the default is the current layout.
     */
    private static ProtocolVersion version = ProtocolVersion.V1_5_X;

    public RevDetailsSeq() {
        super();
        certDetails = new CertTemplate("certDetails");
        addComponent(certDetails);
        crlEntryDetails = new Extensions("crlEntryDetails");
        crlEntryDetails.setOptional(true);
        addComponent(crlEntryDetails);
    }

    /**
     * badSinceDate from the old layout is not carried over.
     */
    private void copyFrom(RevDetails revDetails) {
        certDetails.copyFrom(revDetails.getCertDetails());
        if (!revDetails.getCrlEntryDetails().isDefaultValue()) {
            getCrlEntryDetails().copyFrom(revDetails.getCrlEntryDetails());
        }
        if (!revDetails.getRevocationReason().isDefaultValue()) {
            // Store the old revocation reason as a CRL reason extension
            StringTypeChoice reason = revDetails.getRevocationReason();
            Extension reasonExt = new Extension();
            reasonExt.getExtnId().copyFrom(PkixOids.idCeCRLReason);
            reasonExt.getCriticalElement().setValue(Boolean.FALSE);
            CrlReason rc = new CrlReason("reasonCode");
            // The old choice's selected index becomes the reason code, so index 1 gives reasonCode
            // 1.
            rc.setValue(com.zentafen.security.asn1.AsnInteger.fromInt(reason.getSelectedIndex()));
            try {
                // If encoding the reason fails, extnValue stays unset but the extension is still
                // added.
                reasonExt.getExtnValueElement().setValue(rc.encode());
            } catch (com.zentafen.security.asn1.Asn1EncodeException e) {
            }
            // The reason extension is appended after any extensions already copied.
            getCrlEntryDetails().addComponent(reasonExt);
        }
    }

    public static void setVersion(ProtocolVersion version) {
        RevDetailsSeq.version = version;
    }

    public CertTemplate getCertDetails() {
        return certDetails;
    }

    public Extensions getCrlEntryDetails() {
        return crlEntryDetails;
    }

    @Override
    public void decodeFrom(com.zentafen.security.asn1.Asn1InputStream is) throws com.zentafen.security.asn1.Asn1Exception {

        switch (version) {
            case V1_0_X: {
                RevDetails oldRevDetails = new RevDetails("old.RevDetails");
                oldRevDetails.decodeFrom(is);
                copyFrom(oldRevDetails);
                break;
            }
            default: {
                // Same fallback as CertResponse2.decodeFrom: save the start, decode the old layout
                // from a copy of the rest of the buffer, then move the stream past the old
                // element.
                int startPosition = is.getPosition();
                try {
                    super.decodeFrom(is);
                } catch (com.zentafen.security.asn1.Asn1Exception e) {
                    // try again
                    byte[] buffer = is.getBuffer();
                    int len = buffer.length - startPosition;
                    byte[] begOfooldRevDetailsDerData = new byte[len];
                    System.arraycopy(buffer, startPosition, begOfooldRevDetailsDerData, 0, len);

                    RevDetails oldRevDetails = new RevDetails("old.RevDetails");
                    oldRevDetails.decode(begOfooldRevDetailsDerData);

                    byte[] oldRevDetailsDerData = null;
                    try {
                        oldRevDetailsDerData = oldRevDetails.encode();
                    } catch (com.zentafen.security.asn1.Asn1EncodeException ee) {
                    }
                    // For example, start 40, a 25-byte old encoding and position 52 after the
                    // failed decode give a skip of 13, ending at 65.
                    int bytesToSkip = startPosition + oldRevDetailsDerData.length - is.getPosition();
                    is.skip(bytesToSkip);

                    copyFrom(oldRevDetails);
                }
            }
        }
    }

    @Override
    public byte[] encode() throws com.zentafen.security.asn1.Asn1EncodeException {

        switch (version) {
            case V1_0_X:
			/* Build the old RevDetails structure,
			 * taking the revocation reason from the CRL entry extension
			 */
                RevDetails oldRevDetail = new RevDetails("old.RevDetails");
                oldRevDetail.getCertDetails().copyFrom(certDetails);

                // Only a CRL reason extension is carried into the old layout; all other extensions
                // are dropped.
                for (int i = 0; i < crlEntryDetails.getComponentCount(); i++) {
                    Extension ext = (Extension) crlEntryDetails.getComponent(i);
                    if (!ext.getExtnId().equals(PkixOids.idCeCRLReason)) {
                        continue;
                    }

                    CrlReason rc = new CrlReason("reasonCode");
                    try {
                        rc.decode(ext.getExtnValue());
                        // The reason code picks which bit of the old revocationReason is set; for
                        // example, code 1 sets bit 1.
                        oldRevDetail.getRevocationReason().setBit(rc.intValue(), true);

                    } catch (com.zentafen.security.asn1.Asn1Exception e) {
                        e.printStackTrace();
                    }
                    // The loop stops at the first reason extension, whether or not its value
                    // decoded.
                    break;
                }
                return oldRevDetail.encode();
            default:
                byte[] body = super.encode();
                return body;
        }
    }

    public RevDetailsSeq(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}
