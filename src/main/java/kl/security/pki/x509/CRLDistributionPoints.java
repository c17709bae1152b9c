/*
 * SequenceOf whose component class is DistributionPoint; the constructor adds no element of its
 * own.
 */
package kl.security.pki.x509;

import kl.security.asn1.SequenceOf;

public class CRLDistributionPoints extends SequenceOf {

    public CRLDistributionPoints() {
        super();
        setComponentClass(DistributionPoint.class);
    }

    public CRLDistributionPoints(String id) {
        this();
        setIdentifier(id);
    }
}
