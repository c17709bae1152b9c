/*
 * ASN.1 SEQUENCE of two SkipCerts counts, require-explicit-policy then inhibit-policy-mapping.
 * Both are created without a name and are told apart in the encoding by their tags.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

public class PolicyConstraints extends Sequence {

    private SkipCerts mRequireExplicitPolicy;

    private SkipCerts mInhibitPolicyMapping;

    public PolicyConstraints()
    {
        mRequireExplicitPolicy= new SkipCerts();
        mRequireExplicitPolicy.setTag(128,0,2,true);
        addComponent(mRequireExplicitPolicy);

        mInhibitPolicyMapping= new SkipCerts();
        // The second tag argument, 1 here versus 0 above, is what separates this field from the
        // first one of the same type.
        mInhibitPolicyMapping.setTag(128,1,2,true);
        addComponent(mInhibitPolicyMapping);
    }

    public SkipCerts getInhibitPolicyMapping() {
        return mInhibitPolicyMapping;
    }

    public SkipCerts getRequireExplicitPolicy() {
        return mRequireExplicitPolicy;
    }

	public PolicyConstraints(String name) {
		this();
		setIdentifier(name);
	}

}
