package cmp;

public class CertIdSeq extends com.zentafen.security.asn1.d0_2 {

    public CertIdSeq() {
        super();
        Y(CertHashStatus.class);
    }

    /**
     * Delegates to this() first, then sets the identifier on the built object.
     */
    public CertIdSeq(java.lang.String arg0) {
        this();
        setIdentifier(arg0);
    }

}
