/*
 * ASN.1 SEQUENCE of a certificate policy identifier and its qualifier list. The getters return the
 * component objects themselves, so reading them after a decode, or filling them before an encode,
 * works on this sequence's own parts.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

public class PolicyInformation extends Sequence {
    private CertPolicyId policyIdentifier;
    private PolicyQualifierInfos policyQualifiers;

    /**
     * Only the qualifiers are optional. The identifier precedes the qualifiers in the
     * encoding.
     */
    public PolicyInformation() {
        policyIdentifier= new CertPolicyId("policyIdentifier");
        addComponent(policyIdentifier);

        policyQualifiers= new PolicyQualifierInfos("policyQualifiers");
        policyQualifiers.setOptional(true);
        addComponent(policyQualifiers);
    }

    public CertPolicyId getPolicyIdentifier() {
        return policyIdentifier;
    }

    public PolicyQualifierInfos getPolicyQualifiers() {
        return policyQualifiers;
    }

	public PolicyInformation(String name) {
		this();
		setIdentifier(name);
	}

}
