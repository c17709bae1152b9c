/*
 * Models a SEQUENCE of two optional components, the cA boolean followed by pathLenConstraint,
 * added in that order so encoding follows it. The getters return the live component objects for
 * reading or filling in.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnBoolean;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

public class BasicConstraints extends Sequence {
	private AsnBoolean m_cA = new AsnBoolean("cA");
	private AsnInteger m_pathLenConstraint;

	public BasicConstraints() {
		m_cA.setOptional(true);
		addComponent(m_cA);
		m_pathLenConstraint = new AsnInteger("pathLenConstraint");
		m_pathLenConstraint.setOptional(true);
		addComponent(m_pathLenConstraint);
	}

	public AsnBoolean getCA() {
		return m_cA;
	}

	public AsnInteger getPathLenConstraint() {
		return m_pathLenConstraint;
	}

	public BasicConstraints(String name) {
		this();
		setIdentifier(name);
	}
}
