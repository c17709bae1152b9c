/*
 * A GeneralizedTime subtype whose string constructor sets the identifier after default
 * construction.
 */
package kl.security.pki.gb.km.request;

import kl.security.asn1.GeneralizedTime;

public class RequestTime extends GeneralizedTime {

    public RequestTime() {
        super();
    }

    public RequestTime(String id) {
        this();
        setIdentifier(id);
    }
}
