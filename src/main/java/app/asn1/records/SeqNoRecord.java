package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;

public class SeqNoRecord extends SequenceType {

    /** @see #getSeqNo() seqNo*/
    private AsnInteger seqNo = new AsnInteger("sequenceNo");

    /**
     * Holds only the sequence number. The identifier is the class name.
     */
    public SeqNoRecord() {
        super();
        addComponent(seqNo);
        setIdentifier(SeqNoRecord.class.getName());
    }

    /**
     * A static method that returns the OID's value.
     * @return The sequence number record OID.
     */
    public static ObjectIdentifier2 seqNoOid() {
        // Returns a new instance on every call. OidRegistry keys this class by an equal OID.
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.5.13");
        return ret;
    }

    public AsnInteger getSeqNo() {
        return seqNo;
    }

}
