/*
 * Carries a sequence number and a PKI status as a two-field sequence, registered in OidRegistry
 * under the OID that statusOid returns. It has the same two leading fields as CheckRecord, without
 * the list of checks that follows them there.
 */
package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import cmp.PkiStatusInfo;

public class StatusRecord extends SequenceType {

    /** @see #getSeqNo() seqNo*/
    private AsnInteger seqNo = new AsnInteger("sequenceNo");

    /** @see #getStatus() status*/
    private PkiStatusInfo status;

    public StatusRecord() {
        super();
        addComponent(seqNo);
        status = new PkiStatusInfo("status");
        addComponent(status);
    }

    /**
     * A static method that returns the OID's value.
     * @return The status record OID.
     */
    public static ObjectIdentifier2 statusOid() {
        // Builds a new ObjectIdentifier2 on every call, so a caller can change the returned value
        // without affecting later calls or the registry's key.
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.5.99");
        return ret;
    }

    public AsnInteger getSeqNo() {
        return seqNo;
    }

    public PkiStatusInfo getStatus() {
        return status;
    }

    @SuppressWarnings("UnusedDeclaration")
    public StatusRecord(String tagName) {
        this();
        setIdentifier(tagName);
    }
}
