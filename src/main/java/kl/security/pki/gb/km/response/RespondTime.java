/*
 * A GeneralizedTime subtype whose string constructor sets the identifier after default
 * construction.
 */
package kl.security.pki.gb.km.response;

import kl.security.asn1.GeneralizedTime;

public class RespondTime extends GeneralizedTime {

    public RespondTime() {
        super();
    }

    public RespondTime(String id) {
        this();
        setIdentifier(id);
    }
}
