/*
 * Models a SEQUENCE OF Extension with a minimum size of one; getExtension casts the element at idx
 * back to Extension.
 */
package kl.security.pki.x509;

import kl.security.asn1.SequenceOf;

public class Extensions extends SequenceOf {
	public Extensions() {
		setComponentClass(Extension.class);
		setMinimumSize(1);
	}

	public Extension getExtension(int idx) {
		return (Extension) getComponent(idx);
	}

	public Extensions(String name) {
		this();
		setIdentifier(name);
	}
}
