/*
 * A SEQUENCE OF container whose element class is set to ESSCertID, so every entry is handled as
 * one.
 */
package kl.security.pki.ess;

import kl.security.asn1.SequenceOf;

public class ESSCertIDs extends SequenceOf {

    public ESSCertIDs() {
        super();
        setComponentClass(ESSCertID.class);
    }

    public ESSCertIDs(String id) {
        this();
        setIdentifier(id);
    }
}
