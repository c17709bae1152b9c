/*
 * Pairs an octet-string content with a printable-string algorithm name in a two-field ASN.1
 * sequence, content first.
 */
package app.asn1.records;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.PrintableStringType;
import com.zentafen.security.asn1.SequenceType;

public class ContentAlgo extends SequenceType {

    /** @see #getContent() content*/
    private OctetStringType content = new OctetStringType("content");

    /** @see #getAlgo() algo*/
    private PrintableStringType algo;

    public ContentAlgo() {
        super();
        addComponent(content);
        algo = new PrintableStringType("algo");
        addComponent(algo);
    }

    public PrintableStringType getAlgo() {
        return algo;
    }

    public OctetStringType getContent() {
        return content;
    }

    /**
     * Runs the empty constructor first, so both fields are in place before the element identifier
     * is set to tagName.
     */
    @SuppressWarnings("UnusedDeclaration")
    public ContentAlgo(String tagName) {
        this();
        setIdentifier(tagName);
    }
}
