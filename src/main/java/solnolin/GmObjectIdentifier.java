package solnolin;

import com.zentafen.security.asn1.AsnInteger;

public class GmObjectIdentifier
        extends AsnInteger {

    public GmObjectIdentifier() {
        super();
    }

    /**
     * Runs the base constructor first, then sets the identifier from the string.
     */
    public GmObjectIdentifier(String string) {
        this();
        setIdentifier(string);
    }
}

/* vim:set ai ts=4 sw=4 sts=4 tw=88 expandtab smartindent: */
