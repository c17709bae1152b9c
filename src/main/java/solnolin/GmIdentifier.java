package solnolin;

import asn1.AlgorithmIdentifier;

public class GmIdentifier
        extends AlgorithmIdentifier {

    public GmIdentifier() {
        super();
    }

    /**
     * Runs the base constructor first, then sets the identifier from the string.
     */
    public GmIdentifier(String string) {
        this();
        setIdentifier(string);
    }

}

/* vim:set ai ts=4 sw=4 sts=4 tw=88 expandtab smartindent: */
