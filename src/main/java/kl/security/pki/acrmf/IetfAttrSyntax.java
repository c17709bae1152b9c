/*
 * ASN.1 sequence of a policyAuthority name list, given a tag through setTag, followed by the
 * values list. Attributes fills values with one UTF8String single value per charging identity or
 * group name, leaving policyAuthority unset.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.GeneralNames;

public class IetfAttrSyntax extends Sequence {
	public IetfAttrSyntax() {
		policyAuthority = new GeneralNames("policyAuthority");
		policyAuthority.setTag(128, 0, 1, true);
		this.addComponent(policyAuthority);
		values = new IetfAttrSyntaxValues("values");
		this.addComponent(values);
	}

	public IetfAttrSyntax(String strIdentifier) {
		this();
		setIdentifier(strIdentifier);
	}

	// 变量。
	public GeneralNames policyAuthority;
	public IetfAttrSyntaxValues values;

	public GeneralNames getPolicyAuthority() {
		return policyAuthority;
	}

	public IetfAttrSyntaxValues getValues() {
		return values;
	}
}
