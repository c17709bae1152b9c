/*
 * SequenceOf with PolicyQualifierInfo as component class, starting without an added element.
 */
package kl.security.pki.x509;

import kl.security.asn1.SequenceOf;

public class PolicyQualifierInfos extends SequenceOf {

    public PolicyQualifierInfos() {
        super();
        setComponentClass(PolicyQualifierInfo.class);
    }

    public PolicyQualifierInfos(String id) {
        this();
        setIdentifier(id);
    }
}
