/*
 * ASN.1 SEQUENCE of a qualifier identifier followed by a Qualifier choice, which holds either a
 * CPS URI or a user notice. Neither component is marked optional, and the getters hand back the
 * objects the sequence encodes.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

/**
 * Policyqualifier: policy qualifier id and qualifier.
 */
public class PolicyQualifierInfo extends Sequence {
    private PolicyQualifierId policyQualifierId;
    private Qualifier qualifier;

    public PolicyQualifierInfo() {
        policyQualifierId= new PolicyQualifierId("policyQualifierId");
        addComponent(policyQualifierId);

        qualifier= new Qualifier("qualifier");
        addComponent(qualifier);
    }

    public PolicyQualifierId getPolicyQualifierId() {
        return policyQualifierId;
    }

    public Qualifier getQualifier() {
        return qualifier;
    }

	public PolicyQualifierInfo(String name) {
		this();
		setIdentifier(name);
	}

}
