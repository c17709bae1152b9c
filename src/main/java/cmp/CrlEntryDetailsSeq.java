package cmp;

public class CrlEntryDetailsSeq extends com.zentafen.security.asn1.d0_2 {

    public CrlEntryDetailsSeq() {
        super();
        Y(RevDetailsSeq.class);
    }

    /**
     * this() runs before setIdentifier, so Y has already been applied.
     */
    public CrlEntryDetailsSeq(java.lang.String arg0) {
        this();
        setIdentifier(arg0);
    }
}
