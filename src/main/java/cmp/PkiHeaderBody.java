/*
 * An ASN.1 SEQUENCE of a PkiHeader followed by a PkiBody.
 */
package cmp;

/**
 * Container(header,body)
 */
public class PkiHeaderBody extends com.zentafen.security.asn1.SequenceType {

    private PkiHeader header;
    private PkiBody body;

    public PkiHeaderBody() {
        super();
        header = new PkiHeader("header");
        addComponent(header);

        body = new PkiBody("body");
        addComponent(body);
    }

    public PkiBody getBody() {
        return body;
    }

    public PkiHeader getHeader() {
        return header;
    }

    public PkiHeaderBody(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}
