/*
 * ASN.1 SEQUENCE pairing an issuer-domain policy identifier with a subject-domain one. Both are
 * unnamed CertPolicyId components told apart only by position, issuer first, so swapping the two
 * addComponent calls would swap their meaning in every encoding.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

public class PolicyMappings extends Sequence {
    private CertPolicyId mIssuerDomainPolicy;

    private CertPolicyId mSubjectDomainPolicy;

    public PolicyMappings()
    {
        mIssuerDomainPolicy= new CertPolicyId();
        addComponent(mIssuerDomainPolicy);

        mSubjectDomainPolicy= new CertPolicyId();
        addComponent(mSubjectDomainPolicy);
    }

    public CertPolicyId getIssuerDomainPolicy() {
        return mIssuerDomainPolicy;
    }

    public CertPolicyId getSubjectDomainPolicy() {
        return mSubjectDomainPolicy;
    }

	public PolicyMappings(String name) {
		this();
		setIdentifier(name);
	}

}
