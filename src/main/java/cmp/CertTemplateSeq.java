package cmp;

public class CertTemplateSeq extends com.zentafen.security.asn1.d0_2 {

    public CertTemplateSeq() {
        super();
        Y(PollReqEntry.class);
    }

    /**
     * this() runs first, so Y has been called before the identifier is set.
     */
    public CertTemplateSeq(java.lang.String arg0) {
        this();
        setIdentifier(arg0);
    }
}
