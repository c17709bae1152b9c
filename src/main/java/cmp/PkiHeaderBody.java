package cmp;

/**
 * Container(header,body)
 */
public class PkiHeaderBody extends com.zentafen.security.asn1.c0_2 {

    private PkiHeader header;
    private PkiBody body;

    public PkiHeaderBody() {
        super();
        header = new PkiHeader("header");
        I(header);

        body = new PkiBody("body");
        I(body);
    }

    public PkiBody getBody() {
        return body;
    }

    public PkiHeader getHeader() {
        return header;
    }

    public PkiHeaderBody(java.lang.String arg0) {
        this();
        setIdentifier(arg0);
    }
}
